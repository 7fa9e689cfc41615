/*
 * Robolectric tests drive the popup activity that opens for one new screenshot: tagging it into
 * the image database, notifying, sharing, cropping, turning the popup off, analytics logging and
 * review prompts. Before each test, setUp resets shared test state through TestHost, creates a
 * screenshot for image id 7 and builds the activity through its lifecycle with that image's
 * extras. Tests then click the popup's layouts by id and check the database, toasts, the posted
 * notification, the intents started and the "Captureri" preferences the activity writes. The
 * helpers saveTag and offDialogButton hold click sequences that several tests repeat.
 */
package com.brivebex.captureimageshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;

import com.brivebex.R;
import com.brivebex.TestHost;
import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.data.ImageDatabase;
import com.brivebex.captureimageshare.data.StoragePaths;
import com.brivebex.captureimageshare.data.model.ImageInfoVO;
import com.brivebex.captureimageshare.data.model.TagInfoVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PopupTest {
	private Context app;
	private String imagePath;
	/**
	 * Kept so that tests can drive later lifecycle steps, such as pause, resume and stop, on the
	 * same activity instance.
	 */
	private ActivityController<CTSDialogActivity> controller;
	private CTSDialogActivity popup;
	private SharedPreferences prefs;

	@Before
	public void setUp() throws Exception {
		TestHost.reset();
		app = RuntimeEnvironment.getApplication();
		// Opens the same preference file the activity writes; mode 0 is MODE_PRIVATE. Tests both
		// read flags from it and plant values in it.
		prefs = app.getSharedPreferences("Captureri", 0);
		// The returned path becomes the imagePath extra, and tests later compare it with the
		// stored path and the shared or cropped URI.
		imagePath = TestHost.picture("Screenshots", 7);
		// setup() runs create, start and resume, so the popup is fully shown and its preview
		// loaded before any test body runs.
		controller = Robolectric.buildActivity(CTSDialogActivity.class, popupIntent(7, imagePath)).setup();
		popup = controller.get();
	}

	/**
	 * Builds the launch intent with three extras: the id, the file name taken as the last segment
	 * of path, and the full path. firstAndSixthSaveAskForAReview uses it again for extra popups.
	 */
	static Intent popupIntent(long id, String path) {
		return new Intent(RuntimeEnvironment.getApplication(), CTSDialogActivity.class)
				.putExtra("imageId", id).putExtra("imageName", new File(path).getName()).putExtra("imagePath", path);
	}

	/**
	 * Follows the user's path: open the tag editor, type the tag, then press save.
	 */
	private void saveTag(String tag) {
		popup.findViewById(R.id.ctsdialog_tag_layout).performClick();
		popup.tagInput.setText(tag);
		popup.findViewById(R.id.ctsdialog_save_layout).performClick();
	}

	@Test
	public void saveTagStoresImageAndNotifies() {
		assertNotNull(popup.previewImage.getDrawable());
		popup.findViewById(R.id.ctsdialog_tag_layout).performClick();
		assertEquals(View.VISIBLE, popup.editLayout.getVisibility());
		// Saving while the tag field is still empty is refused with a toast, and nothing reaches
		// the database.
		popup.findViewById(R.id.ctsdialog_save_layout).performClick();
		assertEquals("태그를 입력해주세요", ShadowToast.getTextOfLatestToast());
		assertTrue(ImageDatabase.getInstance(app).getAllImages().isEmpty());

		popup.tagInput.setText("여행");
		// The keyboard's done action saves just as the save button does.
		popup.tagInput.onEditorAction(EditorInfo.IME_ACTION_DONE);
		ImageInfoVO saved = ImageDatabase.getInstance(app).getImageById(7);
		assertEquals("여행", saved.getImageTag());
		assertEquals(imagePath, saved.getImagePath());
		// The new tag's row counts exactly one image.
		assertEquals(1, ((TagInfoVO) ImageDatabase.getInstance(app).getAllTags().get(0)).tagCount);
		assertEquals(View.GONE, popup.editLayout.getVisibility());
		assertEquals("태그가 저장되었습니다", ShadowToast.getTextOfLatestToast());
		// The notification is looked up under id 1; its title and ticker both carry the tag.
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		assertEquals("여행", shadowOf(notification).getContentTitle().toString());
		assertEquals("여행 태그로 저장되었습니다", notification.tickerText.toString());
		// AppManager's image list reflects the saved row.
		assertEquals(1, AppManager.getInstance().getImageInfoList(app).size());
	}

	@Test
	public void savingTheSameImageTwiceFails() {
		// The second save targets the same image id 7 with another tag. It fails with a toast, and
		// only the first tag's row exists.
		saveTag("여행");
		saveTag("맛집");
		assertEquals("태그 저장에 실패했습니다", ShadowToast.getTextOfLatestToast());
		assertEquals(1, ImageDatabase.getInstance(app).getAllTags().size());
	}

	@Test
	public void notificationOpensMainThenThatTagsGrid() throws Exception {
		saveTag("여행");
		Notification notification = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
		// The content intent holds a stack of intents, and the last one is the activity that ends
		// up on top.
		Intent[] stack = shadowOf(notification.contentIntent).getSavedIntents();
		Intent main = stack[stack.length - 1];
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		// MainActivity, started with that intent, goes on at once to the grid for the saved tag.
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		Intent grid = shadowOf(activity).getNextStartedActivity();
		assertEquals(GridViewActivity.class.getName(), grid.getComponent().getClassName());
		assertEquals("여행", grid.getStringExtra("tagName"));
		// tagCnt is 1 because one image was saved under the tag.
		assertEquals(1, grid.getIntExtra("tagCnt", 0));
	}

	@Test
	public void shareSendsBannerCompositeOrCroppedImage() throws Exception {
		File composite = new File(StoragePaths.imagesDir + "temp.png");
		// The banner composite is written after setup, so the test waits until the file has
		// content before sharing.
		TestHost.await(() -> composite.length() > 0);
		assertTrue(composite.length() > 0);
		popup.findViewById(R.id.ctsdialog_share_layout).performClick();
		Intent chooser = shadowOf(popup).getNextStartedActivityForResult().intent;
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(Uri.fromFile(composite), send.getParcelableExtra(Intent.EXTRA_STREAM));
		// A share stores type 1000 in the preferences and sends the composite file.
		assertEquals(1000, prefs.getInt("type", 0));

		// 1002 is the value a crop stores, as cropNeedsACropApp shows. With it set, a share sends
		// the original screenshot instead of the composite.
		prefs.edit().putInt("type", 1002).commit();
		popup.findViewById(R.id.ctsdialog_share_layout).performClick();
		send = shadowOf(popup).getNextStartedActivityForResult().intent.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Uri.fromFile(new File(imagePath)), send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void cropNeedsACropApp() {
		// With no activity that resolves the crop action, the click only shows a toast and starts
		// nothing.
		popup.findViewById(R.id.ctsdialog_crop_layout).performClick();
		assertEquals("이미지를 자를 수 있는 앱이 없습니다", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(popup).getNextStartedActivityForResult());

		Intent crop = new Intent("com.android.camera.action.CROP");
		crop.setDataAndType(Uri.fromFile(new File(imagePath)), "image/*");
		ResolveInfo cropApp = new ResolveInfo();
		cropApp.activityInfo = new ActivityInfo();
		cropApp.activityInfo.packageName = "com.android.gallery";
		cropApp.activityInfo.name = "Crop";
		// Registers an app for this exact action, data and type, so the package manager resolves
		// the popup's crop intent.
		shadowOf(app.getPackageManager()).addResolveInfoForIntent(crop, cropApp);
		popup.findViewById(R.id.ctsdialog_crop_layout).performClick();
		Intent started = shadowOf(popup).getNextStartedActivityForResult().intent;
		assertEquals("com.android.camera.action.CROP", started.getAction());
		assertEquals(Uri.fromFile(new File(imagePath)), started.getData());
		assertEquals(1002, prefs.getInt("type", 0));
		// A pause and resume while the crop app is in front must not finish the popup, or the crop
		// result would have nowhere to land.
		controller.pause().resume();
		assertFalse(popup.isFinishing());
		// Delivers RESULT_OK to the popup's result handler, which reloads the preview from the
		// cropped file.
		shadowOf(popup).receiveResult(started, Activity.RESULT_OK, new Intent());
		// The cropped file is decoded at half size, as the preview is: the screenshot is 320 px wide.
		assertEquals(160, ((BitmapDrawable) popup.previewImage.getDrawable()).getBitmap().getWidth());
	}

	/**
	 * Opens the turn-off confirmation and returns one of its buttons by index; index 0 dismisses
	 * and index 2 confirms, as turnPopupOffAsksFirst shows.
	 */
	private Button offDialogButton(int index) {
		popup.findViewById(R.id.ctsdialog_off_btn).performClick();
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		return TestHost.dialogButton(4, index);
	}

	@Test
	public void turnPopupOffAsksFirst() {
		offDialogButton(0).performClick();
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
		// The default of true means the check passes only if nothing wrote false.
		assertTrue(prefs.getBoolean("ctsdialogOffCheck", true));
		assertFalse(popup.isFinishing());

		offDialogButton(2).performClick();
		assertFalse(prefs.getBoolean("ctsdialogOffCheck", true));
		assertTrue(popup.isFinishing());
	}

	@Test
	public void analyticsRecordsScreensAndEvents() {
		assertTrue(logged("screen start: CTSDialogActivity"));
		popup.findViewById(R.id.ctsdialog_share_layout).performClick();
		assertTrue(logged("{category=CATEGORY_CLICK_BUTTON, action=ACTION_SHARE, label=None, value=1}"));
		controller.pause().stop();
		assertTrue(logged("screen stop: CTSDialogActivity"));
	}

	private static boolean logged(String text) {
		// Matches by substring, so any prefix the tracker adds to its log lines does not matter.
		return ShadowLog.getLogsForTag("EasyTracker").stream().anyMatch(item -> item.msg.contains(text));
	}

	@Test
	public void firstAndSixthSaveAskForAReview() throws Exception {
		// Six saves, each from a fresh popup for image ids 101 to 106.
		for (int i = 1; i <= 6; i++) {
			String path = TestHost.picture("Screenshots", 100 + i);
			ActivityController<CTSDialogActivity> next = Robolectric.buildActivity(CTSDialogActivity.class, popupIntent(100 + i, path)).setup();
			// The flag is cleared before each save, so after the save it shows only whether that
			// save asked for a review.
			prefs.edit().putBoolean("popupReview", false).commit();
			next.get().tagInput.setText("tag" + i);
			next.get().findViewById(R.id.ctsdialog_save_layout).performClick();
			// Each popup is torn down before the next is built.
			next.pause().stop().destroy();
			// The message "save i" names the failing iteration; the flag is expected on only for i
			// equal to 1 and 6.
			assertEquals("save " + i, i == 1 || i == 6, prefs.getBoolean("popupReview", false));
		}
	}
}
