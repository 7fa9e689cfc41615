/*
 * Gets the launcher activity from the package manager rather than naming it. It then idles the
 * main looper until the splash starts another activity or shows a dialog, builds that next
 * activity, and walks its view tree with print. A dialog still showing at the end is printed after
 * the screen. The sim system property sets the SIM country and defaults to kr.
 */
package com.brivebex;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

import server.StandInServer;

/**
 * The start (README): serves the stand-in servers, launches the manifest's launcher activity on
 * the host, lets the splash run its checks and its delay, and prints the screen it reaches.
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {
	@Test
	public void start() throws Exception {
		StandInServer.start();
		Application app = RuntimeEnvironment.getApplication();
		// The device's SIM country; the store is offered in Korea.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(System.getProperty("sim", "kr"));
		// setup() runs create, start and resume, so the splash has begun its checks when this
		// returns.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity splash = Robolectric.buildActivity(Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class), launch).setup().get();
		Intent next = null;
		// The loop runs at most 100 rounds of 100 ms looper time plus 100 ms real sleep, about 20
		// seconds. The sleep lets the app's own threads progress, since idling runs only
		// main-looper tasks. The loop stops at the first started activity or at the first dialog.
		for (int i = 0; i < 100 && next == null && ShadowDialog.getLatestDialog() == null; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			Thread.sleep(100);
			next = shadowOf(splash).getNextStartedActivity();
		}
		// The splash is expected to have started a service by now. A null result here would throw
		// before anything else is printed.
		System.out.println("started service: " + shadowOf(app).getNextStartedService().getComponent().getShortClassName());
		Activity screen = splash;
		// When the splash only showed a dialog, the splash itself is the screen that gets printed.
		if (next != null) {
			screen = Robolectric.buildActivity(Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class), next).setup().get();
		}
		System.out.println("== " + screen.getClass().getSimpleName());
		print(screen.getWindow().getDecorView(), "");
		Dialog dialog = ShadowDialog.getLatestDialog();
		if (dialog != null && dialog.isShowing()) {
			System.out.println("== dialog");
			print(dialog.getWindow().getDecorView(), "");
		}
	}

	/**
	 * Depth-first walk. A view that is not VISIBLE is skipped along with its subtree. A TextView
	 * prints its text, or its hint when the text is empty. An AdapterView prints its row count,
	 * then each row freshly built by the adapter with an extra "  - " indent.
	 */
	private static void print(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView) {
			TextView text = (TextView) view;
			String shown = text.getText().length() > 0 ? text.getText().toString() : String.valueOf(text.getHint());
			// String.valueOf turns a missing hint into the text "null", which is dropped here. A
			// view whose literal text is "null" is dropped as well.
			if (!"null".equals(shown)) {
				System.out.println(indent + shown);
			}
		} else if (view instanceof AdapterView) {
			AdapterView<?> list = (AdapterView<?>) view;
			System.out.println(indent + "rows: " + list.getAdapter().getCount());
			for (int i = 0; i < list.getAdapter().getCount(); i++) {
				print(list.getAdapter().getView(i, null, list), indent + "  - ");
			}
		} else if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				print(group.getChildAt(i), indent);
			}
		}
	}
}
