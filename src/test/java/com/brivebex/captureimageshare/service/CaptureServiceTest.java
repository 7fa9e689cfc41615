/*
 * Drives CatchNewImageService through TestHost's media store and browser history. The helpers copy
 * a real PNG into a Pictures subfolder and insert its media row, make the ActivityManager report
 * one foreground process, and follow the two-step launch from ReadyCTSDialogActivity to
 * CTSDialogActivity. The tests cover the popup, folders other than Screenshots, copying the latest
 * browser URL, saving under etc with the popup off, dropping deleted images, and the broadcast and
 * alarm that restart the service. The addImage and syncData flags in the Captureri preferences are
 * what several tests wait on.
 */
package com.brivebex.captureimageshare.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.AlarmManager;
import android.app.Application;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.ClipboardManager;

import com.brivebex.R;
import com.brivebex.TestHost;
import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.data.ImageDatabase;
import com.brivebex.captureimageshare.data.model.ImageInfoVO;
import com.brivebex.captureimageshare.data.model.TagInfoVO;
import com.brivebex.captureimageshare.ui.CTSDialogActivity;
import com.brivebex.captureimageshare.ui.ReadyCTSDialogActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CaptureServiceTest {
	private Application app;
	private CatchNewImageService service;

	@Before
	public void setUp() throws Exception {
		TestHost.reset();
		app = RuntimeEnvironment.getApplication();
		// The service is created before any media row is inserted, so it exists when the first
		// notification for the media URI fires.
		service = Robolectric.buildService(CatchNewImageService.class).create().get();
	}

	/**
	 * dateAdded is in seconds. The tests pass currentTimeMillis()/1000 for a fresh capture and 0
	 * otherwise. The insert goes through TestHost.Host, which notifies the media URI.
	 */
	private String screenshot(long id, String folder, long dateAdded) throws Exception {
		String path = TestHost.picture(folder, id);
		ContentValues row = new ContentValues();
		row.put("_id", id);
		row.put("_data", path);
		row.put("date_added", dateAdded);
		app.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, row);
		return path;
	}

	private void browserInFront(String processName) {
		// After this call, a single foreground process with the given name is all the
		// ActivityManager reports.
		RunningAppProcessInfo info = new RunningAppProcessInfo(processName, 1, null);
		info.importance = RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
		shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(info));
	}

	/** Follows the service's start of the popup through its bridge activity. */
	private Intent popupIntent() throws Exception {
		// The first start is read from the application and must be the bridge. Creating the bridge
		// is what starts the popup, which is read from the bridge's own started activities.
		TestHost.await(() -> shadowOf(app).peekNextStartedActivity() != null);
		Intent ready = shadowOf(app).getNextStartedActivity();
		assertEquals(ReadyCTSDialogActivity.class.getName(), ready.getComponent().getClassName());
		ReadyCTSDialogActivity bridge = Robolectric.buildActivity(ReadyCTSDialogActivity.class, ready).create().get();
		return shadowOf(bridge).getNextStartedActivity();
	}

	@Test
	public void newScreenshotOpensPopupOverIt() throws Exception {
		// A fresh capture in Screenshots. The popup intent must carry the same path and id 11 as
		// extras.
		String path = screenshot(11, "Screenshots", System.currentTimeMillis() / 1000);
		Intent popup = popupIntent();
		assertEquals(CTSDialogActivity.class.getName(), popup.getComponent().getClassName());
		assertEquals(path, popup.getStringExtra("imagePath"));
		assertEquals(11L, popup.getLongExtra("imageId", 0));
	}

	@Test
	public void imageOutsideScreenshotsOpensNothing() throws Exception {
		// The same kind of file, but in Camera. settle() runs about a second, after which no
		// activity may have started.
		screenshot(12, "Camera", System.currentTimeMillis() / 1000);
		TestHost.settle();
		assertEquals(null, shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void browserInFrontCopiesLatestHistoryUrl() throws Exception {
		ContentValues visit = new ContentValues();
		visit.put("title", "old");
		visit.put("url", "http://old.example/");
		visit.put("date", "1000");
		visit.put("bookmark", 0);
		// The second visit is both newer by date and inserted last, and the test expects its URL.
		app.getContentResolver().insert(Uri.parse("content://browser/bookmarks"), visit);
		visit.put("title", "new");
		visit.put("url", "http://news.example/page");
		visit.put("date", "2000");
		app.getContentResolver().insert(Uri.parse("content://browser/bookmarks"), visit);
		// The stock browser's process name, reported as the foreground process during the capture.
		browserInFront("com.android.browser");

		screenshot(21, "Screenshots", System.currentTimeMillis() / 1000);
		ClipboardManager clipboard = (ClipboardManager) app.getSystemService(Context.CLIPBOARD_SERVICE);
		TestHost.await(() -> clipboard.hasText());
		// startsWith allows text after the URL on the clipboard. The same URL and image id 21 are
		// expected on the manager, followed by an English toast.
		assertTrue(clipboard.getText().toString().startsWith("http://news.example/page"));
		assertEquals("http://news.example/page", AppManager.getInstance().browserUrl);
		assertEquals(21L, AppManager.getInstance().currentImageId);
		TestHost.await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Page URL is saved in clipboard", ShadowToast.getTextOfLatestToast());

		// Saving the popup with a tag stores the page URL on the image row and shows the Korean
		// toast for a saved tag and URL.
		CTSDialogActivity popup = Robolectric.buildActivity(CTSDialogActivity.class, popupIntent()).setup().get();
		popup.tagInput.setText("뉴스");
		popup.findViewById(R.id.ctsdialog_save_layout).performClick();
		assertEquals("http://news.example/page", ((ImageInfoVO) ImageDatabase.getInstance(app).getAllImages().get(0)).getImageUrl());
		assertEquals("태그와 페이지 URL이 저장되었습니다", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void popupOffSavesScreenshotUnderEtc() throws Exception {
		// With ctsdialogOffCheck false, no popup is expected. Instead the image is saved directly
		// and addImage is set, which the await polls.
		app.getSharedPreferences("Captureri", 0).edit().putBoolean("ctsdialogOffCheck", false).commit();
		String path = screenshot(31, "Screenshots", System.currentTimeMillis() / 1000);
		TestHost.await(() -> app.getSharedPreferences("Captureri", 0).getBoolean("addImage", false));
		ImageInfoVO saved = ImageDatabase.getInstance(app).getImageById(31);
		assertEquals(path, saved.getImagePath());
		assertEquals("etc", saved.getImageTag());
		// The etc tag is created with count 1, the manager's list holds that one image, and no
		// activity starts.
		assertEquals(1, ((TagInfoVO) ImageDatabase.getInstance(app).getAllTags().get(0)).tagCount);
		assertEquals(1, AppManager.getInstance().getImageInfoList(app).size());
		assertEquals(null, shadowOf(app).peekNextStartedActivity());
	}

	@Test
	public void deletedImagesAreDroppedAndTagCountsLowered() throws Exception {
		ImageDatabase db = ImageDatabase.getInstance(app);
		String kept = screenshot(41, "Screenshots", 0);
		String gone = screenshot(42, "Screenshots", 0);
		// Both images are entered in the media store and in the database by hand, sharing tag trip
		// at count 2.
		db.insertImage(new ImageInfoVO(41, kept, "shot41.png", "trip", null));
		db.insertImage(new ImageInfoVO(42, gone, "shot42.png", "trip", null));
		db.insertTag(new TagInfoVO("trip", 2));
		// No folder is known yet, as after a restart.
		TestHost.settle();

		// Removing the file and its media row leads to a sync that sets syncData. Afterwards only
		// image 41 is left and trip falls to 1.
		new File(gone).delete();
		app.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id = 42", null);
		TestHost.await(() -> app.getSharedPreferences("Captureri", 0).getBoolean("syncData", false));
		assertEquals(1, db.getAllImages().size());
		assertEquals("shot41.png", ((ImageInfoVO) db.getAllImages().get(0)).getImageName());
		assertEquals(1, ((TagInfoVO) db.getAllTags().get(0)).tagCount);

		// The whole folder removed: the last image and its tag go too.
		app.getSharedPreferences("Captureri", 0).edit().putBoolean("syncData", false).commit();
		// syncData is reset first, so the await waits for a new sync. Removing the now empty
		// folder as well leads to the last image and the trip tag both being dropped.
		new File(kept).delete();
		new File(kept).getParentFile().delete();
		app.getContentResolver().delete(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "_id = 41", null);
		TestHost.await(() -> app.getSharedPreferences("Captureri", 0).getBoolean("syncData", false));
		assertTrue(db.getAllImages().isEmpty());
		assertTrue(db.getAllTags().isEmpty());
	}

	@Test
	public void receiversAndRestartAlarmStartTheService() throws Exception {
		// The host registers the manifest's filter without its "package" scheme, so the intent carries no data.
		app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REPLACED));
		// Even though the intent carries no package data, the receiver is expected to start the
		// service.
		TestHost.await(() -> shadowOf(app).peekNextStartedService() != null);
		assertEquals(CatchNewImageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());

		// Destroying a service instance is expected to leave a repeating alarm with a 10000 ms
		// interval. Sending its PendingIntent starts the service again.
		Robolectric.buildService(CatchNewImageService.class).create().destroy();
		AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
		assertEquals(10000L, shadowOf(alarms).peekNextScheduledAlarm().interval);
		shadowOf(alarms).getNextScheduledAlarm().operation.send();
		TestHost.await(() -> shadowOf(app).peekNextStartedService() != null);
		assertEquals(CatchNewImageService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
	}
}
