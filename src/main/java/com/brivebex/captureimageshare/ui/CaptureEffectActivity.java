/*
 * Brief full-screen flash shown at capture time: onCreate loads fade animations, vibrates for 100
 * ms, hides the layout and starts a thread running CaptureEffectTimer with this activity,
 * alongside a CaptureEffectHandler field. The activity finishes itself whenever it is paused.
 */
package com.brivebex.captureimageshare.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.brivebex.R;
import com.google.analytics.tracking.android.EasyTracker;

public class CaptureEffectActivity extends Activity {
	public final String TAG = "CaptureEffectActivity";

	public Animation			fadeInAnimation;
	public Animation			fadeOutAnimation;
	public Context				context;

	Handler						handler							= new CaptureEffectHandler(this);

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		this.setContentView(R.layout.captureeffect_layout);
		this.context = this;

		this.fadeInAnimation = AnimationUtils.loadAnimation(this, R.anim.captureeffect_fade_in);
		this.fadeOutAnimation = AnimationUtils.loadAnimation(this, R.anim.captureeffect_fade_out);

		final ViewGroup layout = (ViewGroup) this.findViewById(R.id.captureeffect_layout);
		final Vibrator vibrator = (Vibrator) this.getSystemService(Context.VIBRATOR_SERVICE);

		// Each startAnimation call replaces the previous one on the same view, so of these three
		// calls only the final fade-out stays set.
		layout.startAnimation(this.fadeOutAnimation);
		vibrator.vibrate(100);
		layout.startAnimation(this.fadeInAnimation);

		layout.startAnimation(this.fadeOutAnimation);

		layout.setVisibility(View.INVISIBLE);
		new Thread(new CaptureEffectTimer(this)).start();
	}

	public void onStart() {
		super.onStart();
		EasyTracker.getInstance(this).activityStart(this);
	}

	public void onStop() {
		super.onStop();
		EasyTracker.getInstance(this).activityStop(this);
	}

	@Override
	public void onPause() {
		super.onPause();
		// Finishing on pause keeps the effect from showing again when the user returns.
		finish();
	}

}
