package com.google.analytics.tracking.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the analytics tracker, which is not served: it logs each screen start and stop and
 * each hit under the tag "EasyTracker" instead of sending them.
 */
public class EasyTracker {
	private static EasyTracker instance;

	public static synchronized EasyTracker getInstance(Context context) {
		if (instance == null) {
			instance = new EasyTracker();
		}
		return instance;
	}

	public void activityStart(Activity activity) {
		Log.i("EasyTracker", "screen start: " + activity.getClass().getSimpleName());
	}

	public void activityStop(Activity activity) {
		Log.i("EasyTracker", "screen stop: " + activity.getClass().getSimpleName());
	}

	public void send(Map<String, String> hit) {
		Log.i("EasyTracker", "hit: " + hit);
	}
}
