/*
 * Robolectric tests for app launch: the splash activity's version check, the store list load, and
 * the hand-off to MainActivity. launch starts the splash from the package's launch intent and
 * waits for the update check. It then advances the main looper and waits until the splash has
 * either started an activity or built its dialog; launchToMain follows the started intent into
 * MainActivity. serve points StandInServer.dataDir at a temporary directory holding version.txt
 * and, if asked, store.tsv, and serveStubData points it back at stubs/data after each test. setUp
 * sets the SIM country to kr, and storeIsOffOutsideKorea switches it to us.
 */
package com.brivebex.captureimageshare.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.brivebex.R;
import com.brivebex.TestHost;
import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.service.CatchNewImageService;
import com.brivebex.captureimageshare.ui.imnotestore.StoreProduct;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Before
	public void setUp() throws Exception {
		TestHost.reset();
		simCountry("kr");
	}

	/**
	 * Public and static so that StoreTest can set the same country before it launches.
	 */
	public static void simCountry(String iso) {
		Context app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(iso);
	}

	/** Starts the launcher activity and lets its checks and its 2 s delay run. */
	static SplashActivity launch() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.brivebex");
		SplashActivity splash = Robolectric.buildActivity(SplashActivity.class, launch).setup().get();
		// Waits until the update check has ended either way, since it finishes outside the test
		// thread.
		TestHost.await(() -> splash.updateChecked || splash.updateAvailable);
		// idleFor runs the main-looper tasks due within two seconds without real waiting.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		// Either MainActivity was started or the update dialog exists.
		TestHost.await(() -> shadowOf(splash).peekNextStartedActivity() != null || splash.dialog != null);
		return splash;
	}

	public static MainActivity launchToMain() throws Exception {
		// getNextStartedActivity consumes the intent, so each launch can be read once.
		Intent main = shadowOf(launch()).getNextStartedActivity();
		assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
		return Robolectric.buildActivity(MainActivity.class, main).setup().get();
	}

	@Test
	public void splashStartsServiceAndOpensMainWithStore() throws Exception {
		MainActivity activity = launchToMain();
		// The splash also starts the capture service.
		assertEquals(CatchNewImageService.class.getName(),
				shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getComponent().getClassName());
		assertEquals("아이엠노트 스토어", ((TextView) activity.findViewById(R.id.imnote_store)).getText().toString());
		// Each product of a company is its own store item: three of the first company, two of the second.
		assertEquals(5, AppManager.getInstance().storeProducts.size());
		StoreProduct third = (StoreProduct) AppManager.getInstance().storeProducts.get(2);
		assertEquals("010-1234-5678", third.venderPhone);
		assertEquals("스티커", third.detail.productName);
		// latestVersion is read from the served version.txt.
		assertEquals("2.0", AppManager.getInstance().latestVersion);
	}

	@Test
	public void storeIsOffOutsideKorea() throws Exception {
		simCountry("us");
		MainActivity activity = launchToMain();
		assertEquals("스토어를 불러올 수 없습니다", ((TextView) activity.findViewById(R.id.imnote_store)).getText().toString());
	}

	/** Serves the given version and, when asked, the store list of stubs/data. */
	private static void serve(String version, boolean storeList) throws Exception {
		// Each call gets a fresh directory, so files from earlier calls never show up.
		File data = Files.createTempDirectory("stand-in").toFile();
		if (storeList) {
			Files.copy(new File("stubs/data/store.tsv").toPath(), new File(data, "store.tsv").toPath());
		}
		// version.txt holds one key:value pair per line, version and store_name.
		Files.write(new File(data, "version.txt").toPath(), ("version:" + version + "\nstore_name:스토어\n").getBytes("UTF-8"));
		StandInServer.dataDir = data;
	}

	@After
	public void serveStubData() {
		StandInServer.dataDir = new File("stubs/data");
	}

	@Test
	public void failedStoreListStillOpensMainWithoutStore() throws Exception {
		serve("2.0", false);
		MainActivity activity = launchToMain();
		assertEquals("스토어를 불러올 수 없습니다", ((TextView) activity.findViewById(R.id.imnote_store)).getText().toString());
	}

	@Test
	public void failedVersionCheckStillOpensMain() throws Exception {
		// An empty directory has no version.txt, so the check fails; main still opens, and
		// latestVersion stays empty.
		StandInServer.dataDir = Files.createTempDirectory("stand-in").toFile();
		launchToMain();
		assertEquals("", AppManager.getInstance().latestVersion);
	}

	private SplashActivity launchWithNewerVersion() throws Exception {
		// With version 2.1 served, the splash shows its dialog instead of starting main.
		serve("2.1", true);
		SplashActivity splash = launch();
		assertTrue(splash.dialog.isShowing());
		return splash;
	}

	@Test
	public void newerVersionAsksToUpdateOrContinue() throws Exception {
		SplashActivity splash = launchWithNewerVersion();
		assertEquals(null, shadowOf(splash).peekNextStartedActivity());
		// Button 0 dismisses the dialog, and the splash then goes on to MainActivity.
		TestHost.dialogButton(4, 0).performClick();
		assertFalse(splash.dialog.isShowing());
		// An effectively final copy for the lambda, because splash is reassigned below.
		SplashActivity continued = splash;
		TestHost.await(() -> shadowOf(continued).peekNextStartedActivity() != null);
		assertEquals(MainActivity.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());

		splash = launchWithNewerVersion();
		// Button 2 opens the app's store listing and finishes the splash.
		TestHost.dialogButton(4, 2).performClick();
		assertEquals("market://details?id=com.brivebex", shadowOf(splash).getNextStartedActivity().getDataString());
		assertTrue(splash.isFinishing());
	}
}
