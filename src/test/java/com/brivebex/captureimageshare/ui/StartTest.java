package com.brivebex.captureimageshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.brivebex.R;
import com.brivebex.TestHost;
import com.brivebex.captureimageshare.service.CatchNewImageService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		TestHost.reset();
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso("kr");
	}

	@Test
	public void splashStartsServiceAndOpensMainWithStore() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.brivebex");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		assertEquals(CatchNewImageService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		TestHost.await(() -> splash.adChecked && splash.updateChecked);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		TestHost.await(() -> shadowOf(splash).peekNextStartedActivity() != null);
		Intent main = shadowOf(splash).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		assertTrue(main.getBooleanExtra("checkLoadStore", false));
		MainActivity activity = Robolectric.buildActivity(MainActivity.class, main).setup().get();
		assertEquals("아이엠노트 스토어", ((TextView) activity.findViewById(R.id.imnote_store)).getText().toString());
	}
}
