/*
 * Covers the help pager and the settings list. swipe() feeds a down, move and up sequence lasting
 * 40 ms, which HelpPagerView takes as a fling. The help test turns pages and then closes the help
 * screen from its first page. The settings test opens the five rows in order through open(),
 * builds each started activity, checks its values and buttons, and ends with the settings back
 * button.
 */
package com.brivebex.captureimageshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brivebex.R;
import com.brivebex.TestHost;
import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.ui.setup.AppVersionInfoActivity;
import com.brivebex.captureimageshare.ui.setup.CompanyInfoActivity;
import com.brivebex.captureimageshare.ui.setup.IMnotePopupOnOffActivity;
import com.brivebex.captureimageshare.ui.setup.OpensourceLicenseActivity;
import com.brivebex.captureimageshare.ui.setup.ReqAdActivity;
import com.brivebex.captureimageshare.ui.widget.HelpPagerView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HelpSetupTest {
	private Context app;

	@Before
	public void setUp() throws Exception {
		TestHost.reset();
		app = RuntimeEnvironment.getApplication();
	}

	/**
	 * Every event is at y 200, so vertical velocity is zero and onFling treats the motion as
	 * horizontal. When fromX is greater than toX, velocityX is negative and the next page shows.
	 */
	private static void swipe(View view, float fromX, float toX) {
		long start = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(start, start, MotionEvent.ACTION_DOWN, fromX, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(start, start + 20, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, 200, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(start, start + 40, MotionEvent.ACTION_UP, toX, 200, 0));
	}

	@Test
	public void helpHasFivePagesTurnedBySwipeAndCloses() {
		HelpDialogActivity help = Robolectric.buildActivity(HelpDialogActivity.class).setup().get();
		HelpPagerView pager = (HelpPagerView) ((ViewGroup) help.findViewById(android.R.id.content)).getChildAt(0);
		assertEquals(5, pager.getChildCount());
		assertEquals(0, pager.getDisplayedChild());
		// From 300 to 20 is a leftward swipe, so page 0 turns to page 1.
		swipe(pager, 300, 20);
		assertEquals(1, pager.getDisplayedChild());
		// Two rightward swipes from page 1. The first goes back to page 0, and the second is
		// ignored because getDisplayedChild() is already 0.
		swipe(pager, 20, 300);
		swipe(pager, 20, 300);
		assertEquals(0, pager.getDisplayedChild());
		((RelativeLayout) ((ViewGroup) pager.getChildAt(0)).getChildAt(0)).getChildAt(0).performClick();
		// The first view inside page 0's first layout is the close control, and clicking it
		// finishes the activity.
		assertTrue(help.isFinishing());
	}

	private SetupActivity setup() {
		SetupActivity setup = Robolectric.buildActivity(SetupActivity.class).setup().get();
		// populateItems lays out the rows so that getChildAt returns views to read and click.
		shadowOf((ListView) setup.findViewById(R.id.tag_list)).populateItems();
		return setup;
	}

	private Intent open(SetupActivity setup, int position) {
		ListView list = setup.findViewById(R.id.tag_list);
		// The row view at that position is clicked with an id equal to the position. The resulting
		// intent is taken from the settings activity's started activities.
		list.performItemClick(list.getChildAt(position), position, position);
		return shadowOf(setup).getNextStartedActivity();
	}

	@Test
	public void settingsListShowsValuesAndOpensEachScreen() {
		// These values are set before the screen is built. Row 0 is expected to show 2.1 and row 1
		// to show On.
		AppManager.getInstance().latestVersion = "2.1";
		AppManager.getInstance().popupSetting = "On";
		SetupActivity setup = setup();
		ListView list = setup.findViewById(R.id.tag_list);
		assertEquals(5, list.getAdapter().getCount());
		assertEquals("버전 정보", ((TextView) list.getChildAt(0).findViewById(R.id.setup_name)).getText().toString());
		assertEquals("2.1", ((TextView) list.getChildAt(0).findViewById(R.id.setup_review)).getText().toString());
		assertEquals("On", ((TextView) list.getChildAt(1).findViewById(R.id.setup_review)).getText().toString());

		Intent version = open(setup, 0);
		assertEquals(AppVersionInfoActivity.class.getName(), version.getComponent().getClassName());
		AppVersionInfoActivity info = Robolectric.buildActivity(AppVersionInfoActivity.class, version).setup().get();
		// The installed version is shown as v2.0, and the latest as the manager's 2.1 with a v
		// prefix.
		assertEquals("v2.0", ((TextView) info.findViewById(R.id.cur_ver_text)).getText().toString());
		assertEquals("v2.1", ((TextView) info.findViewById(R.id.new_ver_text)).getText().toString());
		info.findViewById(R.id.check_latest_ver).performClick();
		assertEquals("market://details?id=com.brivebex", shadowOf(info).getNextStartedActivity().getDataString());

		Intent popupSetting = open(setup, 1);
		// With the setting On, the box starts checked. Unchecking it stores ctsdialogOffCheck
		// false and changes the manager's setting to Off.
		IMnotePopupOnOffActivity onOff = Robolectric.buildActivity(IMnotePopupOnOffActivity.class, popupSetting).setup().get();
		CheckBox box = onOff.findViewById(R.id.onoff_checkbox);
		assertTrue(box.isChecked());
		box.performClick();
		assertFalse(app.getSharedPreferences("Captureri", 0).getBoolean("ctsdialogOffCheck", true));
		assertEquals("Off", AppManager.getInstance().popupSetting);

		ReqAdActivity reqAd = Robolectric.buildActivity(ReqAdActivity.class, open(setup, 2)).setup().get();
		reqAd.findViewById(R.id.reqad_req_btn).performClick();
		Intent mail = shadowOf(reqAd).getNextStartedActivity();
		// The ad request button starts a SENDTO intent with a mailto address.
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:contact@mail.example", mail.getDataString());

		CompanyInfoActivity company = Robolectric.buildActivity(CompanyInfoActivity.class, open(setup, 3)).setup().get();
		company.findViewById(R.id.companyinfo_back_layout).performClick();
		assertTrue(company.isFinishing());

		// The license screen's text includes the Apache License. After it, the settings back
		// layout finishes the settings screen.
		Intent license = open(setup, 4);
		OpensourceLicenseActivity text = Robolectric.buildActivity(OpensourceLicenseActivity.class, license).setup().get();
		assertTrue(((TextView) text.findViewById(R.id.setup_license_textview)).getText().toString().contains("Apache License"));
		setup.findViewById(R.id.setup_back_layout).performClick();
		assertTrue(setup.isFinishing());
	}
}
