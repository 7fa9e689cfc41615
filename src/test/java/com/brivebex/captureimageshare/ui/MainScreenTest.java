/*
 * Exercises MainActivity and the screens and dialogs it opens. setUp writes three images under two
 * tags with matching counts, 2 and 1, and main() clears checkFirstPlay so the first-run tutorial
 * stays closed. The tests cover opening a tag's grid from the list or the search box, deleting a
 * tag by long press, the menu key's side menu, the first-run chain of tutorial dialog, capture
 * effect and tutorial screen, crash reporting through the previous default handler, and the four
 * answers of the prompt built by reviewPrompt().
 */
package com.brivebex.captureimageshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.brivebex.R;
import com.brivebex.TestHost;
import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.data.ImageDatabase;
import com.brivebex.captureimageshare.data.model.ImageInfoVO;
import com.brivebex.captureimageshare.data.model.TagInfoVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;


@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {
	private Context app;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		TestHost.reset();
		app = RuntimeEnvironment.getApplication();
		prefs = app.getSharedPreferences("Captureri", 0);
		// Tag rows are inserted with counts that match the image rows: two images under 여행 and one
		// under 맛집.
		ImageDatabase db = ImageDatabase.getInstance(app);
		db.insertImage(new ImageInfoVO(1, "/sdcard/Screenshots/a.png", "a.png", "여행", null));
		db.insertImage(new ImageInfoVO(2, "/sdcard/Screenshots/b.png", "b.png", "여행", null));
		db.insertTag(new TagInfoVO("여행", 2));
		db.insertImage(new ImageInfoVO(3, "/sdcard/Screenshots/c.png", "c.png", "맛집", null));
		db.insertTag(new TagInfoVO("맛집", 1));
	}

	private MainActivity main() {
		// Clearing checkFirstPlay keeps the first-run tutorial dialog from showing over the
		// screen.
		prefs.edit().putBoolean("checkFirstPlay", false).commit();
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	/**
	 * populateItems lays out the rows before the view at that position is read.
	 */
	private View row(MainActivity activity, int position) {
		ListView list = activity.findViewById(R.id.tag_list);
		shadowOf(list).populateItems();
		return list.getChildAt(position);
	}

	@Test
	public void tagListOpensTheTagsGrid() {
		MainActivity activity = main();
		View first = row(activity, 0);
		assertEquals("여행", ((TextView) first.findViewById(R.id.tag_name)).getText().toString());
		// The count is shown in parentheses. Clicking the row starts GridViewActivity with tagName
		// and tagCnt extras.
		assertEquals("(2)", ((TextView) first.findViewById(R.id.tag_cnt)).getText().toString());
		ListView list = activity.findViewById(R.id.tag_list);
		list.performItemClick(first, 0, 0);
		Intent grid = shadowOf(activity).getNextStartedActivity();
		assertEquals(GridViewActivity.class.getName(), grid.getComponent().getClassName());
		assertEquals("여행", grid.getStringExtra("tagName"));
		assertEquals(2, grid.getIntExtra("tagCnt", 0));
	}

	@Test
	public void searchFindsATagByButtonOrKeyboard() {
		MainActivity activity = main();
		EditText search = activity.findViewById(R.id.searchTag);
		// An unknown tag shows a Korean toast and starts nothing. A known tag entered through the
		// keyboard's search action opens its grid with its count.
		search.setText("없는태그");
		activity.findViewById(R.id.searchTagBtn).performClick();
		assertEquals("태그가 존재하지 않습니다", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());

		search.setText("맛집");
		search.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
		Intent grid = shadowOf(activity).getNextStartedActivity();
		assertEquals("맛집", grid.getStringExtra("tagName"));
		assertEquals(1, grid.getIntExtra("tagCnt", 0));
	}

	@Test
	public void longPressDeletesATagAfterConfirming() {
		MainActivity activity = main();
		ListView list = activity.findViewById(R.id.tag_list);
		// The long press opens a confirmation dialog, and idling the looper lets its layout run so
		// widths are measured.
		list.getOnItemLongClickListener().onItemLongClick(list, row(activity, 0), 0, 0);
		ShadowLooper.idleMainLooper();
		// Inflated without a parent, the dialog keeps its 280dp: the message spans it less the padding.
		assertEquals(248, ((ViewGroup) TestHost.dialogButton(4, 0).getParent().getParent()).getChildAt(2).getWidth());
		// Button 0 in the dialog's fifth child row closes the dialog without deleting, so both
		// tags remain.
		TestHost.dialogButton(4, 0).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		assertEquals(2, ImageDatabase.getInstance(app).getAllTags().size());

		list.getOnItemLongClickListener().onItemLongClick(list, row(activity, 0), 0, 0);
		// Button 2 deletes the first tag together with its images. One tag, one image and one
		// adapter row remain.
		TestHost.dialogButton(4, 2).performClick();
		assertEquals(1, ImageDatabase.getInstance(app).getAllTags().size());
		assertEquals(1, ImageDatabase.getInstance(app).getAllImages().size());
		assertEquals(1, activity.tagAdapter.getCount());
		// A later save under the deleted name makes the tag anew.
		assertEquals(1, AppManager.getInstance().retainTag("여행", app));
		assertEquals(2, ImageDatabase.getInstance(app).getAllTags().size());
	}

	@Test
	public void menuKeyOpensMenuWithReviewSettingsAndHelp() {
		MainActivity activity = main();
		View menu = activity.findViewById(R.id.menu_layout);
		// The menu key shows the side menu. Back while the menu is visible only hides it and
		// leaves the activity running.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		assertEquals(View.VISIBLE, menu.getVisibility());
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertEquals(View.INVISIBLE, menu.getVisibility());
		assertFalse(activity.isFinishing());

		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_MENU));
		// The market row hides the menu and starts the market page. The settings and help rows
		// each start their own activity.
		activity.findViewById(R.id.menu_review_layout).performClick();
		assertEquals(View.INVISIBLE, menu.getVisibility());
		assertEquals("market://details?id=com.brivebex", shadowOf(activity).getNextStartedActivity().getDataString());
		activity.findViewById(R.id.menu_setting_layout).performClick();
		assertEquals(SetupActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		activity.findViewById(R.id.menu_help_layout).performClick();
		assertEquals(HelpDialogActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void firstRunShowsTutorialThenCaptureEffectThenTutorialScreen() throws Exception {
		// checkFirstPlay is left unset here, so the tutorial dialog shows on creation. Its button
		// at row 4, index 0 closes the dialog and starts CaptureEffectActivity.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		assertTrue(activity.tutorialDialog.isShowing());
		TestHost.dialogButton(4, 0).performClick();
		assertFalse(activity.tutorialDialog.isShowing());
		Intent effect = shadowOf(activity).getNextStartedActivity();
		assertEquals(CaptureEffectActivity.class.getName(), effect.getComponent().getClassName());

		CaptureEffectActivity capture = Robolectric.buildActivity(CaptureEffectActivity.class, effect).setup().get();
		// The effect layout starts invisible. The test then waits up to ten seconds for the effect
		// to start TutorialActivity.
		assertEquals(View.INVISIBLE, capture.findViewById(R.id.captureeffect_layout).getVisibility());
		TestHost.await(() -> shadowOf(capture).peekNextStartedActivity() != null);
		Intent tutorialIntent = shadowOf(capture).getNextStartedActivity();
		assertEquals(TutorialActivity.class.getName(), tutorialIntent.getComponent().getClassName());
		// The effect's timer thread ends once it has sent its message.
		TestHost.await(() -> !timerRuns());
		assertFalse(timerRuns());
		TutorialActivity tutorial = Robolectric.buildActivity(TutorialActivity.class, tutorialIntent).setup().get();
		tutorial.findViewById(R.id.tutorial_x_btn).performClick();
		assertTrue(tutorial.isFinishing());
		// Closing the tutorial finishes it, and checkFirstPlay is stored as false afterwards.
		assertFalse(prefs.getBoolean("checkFirstPlay", true));
	}

	/**
	 * Searches the stack of every live thread for a CaptureEffectTimer frame. No such frame means
	 * the timer thread has ended.
	 */
	private static boolean timerRuns() {
		return Thread.getAllStackTraces().values().stream().flatMap(Arrays::stream)
				.anyMatch(frame -> frame.getClassName().equals(CaptureEffectTimer.class.getName()));
	}

	@Test
	public void crashIsReportedThenHandedToThePreviousHandler() throws Exception {
		List<Throwable> handed = new ArrayList<>();
		Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		// The recording handler is installed before main() and is expected to receive the crash
		// afterwards. The finally block restores the handler that was there before.
		Thread.setDefaultUncaughtExceptionHandler((thread, error) -> handed.add(error));
		try {
			main();
			RuntimeException crash = new IllegalStateException("boom");
			Thread worker = new Thread(() -> {
				throw crash;
			});
			worker.start();
			worker.join();
			// The crash reaches the recording handler exactly once. A log entry under ReportSender
			// must then begin with "Unhandle" followed by the exception's toString.
			assertEquals(Collections.singletonList(crash), handed);
			TestHost.await(() -> !ShadowLog.getLogsForTag("ReportSender").isEmpty());
			String report = ShadowLog.getLogsForTag("ReportSender").get(0).msg;
			assertTrue(report, report.startsWith("Unhandle java.lang.IllegalStateException: boom"));
		} finally {
			Thread.setDefaultUncaughtExceptionHandler(previous);
		}
	}

	private MainActivity reviewPrompt() {
		// Both flags are set, so each call builds a fresh activity over the same preferences, and
		// the prompt must be showing.
		prefs.edit().putBoolean("popupReview", true).putBoolean("checkOnResumeReviwePopup", true).commit();
		MainActivity activity = main();
		assertTrue(activity.reviewDialog.isShowing());
		return activity;
	}

	@Test
	public void reviewPromptAnswers() {
		MainActivity activity = reviewPrompt();
		// Row 5, index 2 closes the prompt and leaves reviewPopupFlag true or unset.
		TestHost.dialogButton(5, 2).performClick();
		assertFalse(activity.reviewDialog.isShowing());
		assertTrue(prefs.getBoolean("reviewPopupFlag", true));

		activity = reviewPrompt();
		// Index 4 opens the market page and stores popupReview as false.
		TestHost.dialogButton(5, 4).performClick();
		assertEquals("market://details?id=com.brivebex", shadowOf(activity).getNextStartedActivity().getDataString());
		assertFalse(prefs.getBoolean("popupReview", true));

		activity = reviewPrompt();
		Dialog dialog = ShadowDialog.getLatestDialog();
		((LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(2).performClick();
		// A click on the third child of the dialog's layout also opens the market page.
		assertEquals("market://details?id=com.brivebex", shadowOf(activity).getNextStartedActivity().getDataString());

		activity = reviewPrompt();
		// Index 0 closes the prompt and stores both reviewPopupFlag and popupReview as false.
		TestHost.dialogButton(5, 0).performClick();
		assertFalse(activity.reviewDialog.isShowing());
		assertFalse(prefs.getBoolean("reviewPopupFlag", true));
		assertFalse(prefs.getBoolean("popupReview", true));
	}
}
