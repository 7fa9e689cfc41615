/*
 * Checks the image database rules and the tag counts kept through AppManager, with each test
 * starting from TestHost.reset. One test follows a tag's count up to 2 and back down to its
 * removal. One deletes the database file under two open instances and expects null lists and a
 * false insert rather than exceptions. One plants an old-named database without a URL column and
 * expects it renamed and upgraded by the next getInstance.
 */
package com.brivebex.captureimageshare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.brivebex.TestHost;
import com.brivebex.captureimageshare.data.ImageDatabase;
import com.brivebex.captureimageshare.data.StoragePaths;
import com.brivebex.captureimageshare.data.model.ImageInfoVO;
import com.brivebex.captureimageshare.data.model.TagInfoVO;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class DataRulesTest {
	private Context app;

	@Before
	public void setUp() throws Exception {
		TestHost.reset();
		app = RuntimeEnvironment.getApplication();
	}

	@Test
	public void tagCountsRiseAndATagFallingToZeroIsDeleted() {
		AppManager manager = AppManager.getInstance();
		// retainTag returns the new count. The first use creates the tag at 1, the second raises
		// it to 2, and the stored row agrees.
		assertEquals(1, manager.retainTag("여행", app));
		assertEquals(2, manager.retainTag("여행", app));
		assertEquals(2, ((TagInfoVO) ImageDatabase.getInstance(app).getAllTags().get(0)).tagCount);
		assertEquals(1, manager.releaseTag("여행", app));
		assertEquals(1, ((TagInfoVO) ImageDatabase.getInstance(app).getAllTags().get(0)).tagCount);
		// Falling to 0 removes the tag's row from the table and from the manager, so hasTag
		// answers false.
		assertEquals(0, manager.releaseTag("여행", app));
		assertTrue(ImageDatabase.getInstance(app).getAllTags().isEmpty());
		assertFalse(manager.hasTag("여행"));
	}

	@Test
	public void aDatabaseFileThatWillNotOpenReportsFailure() throws Exception {
		ImageDatabase opened = ImageDatabase.getInstance(app);
		// Clearing the static singleton makes the next getInstance build a second instance. Both
		// the already used instance and the new one then face the deleted file.
		TestHost.setStatic(ImageDatabase.class, "instance", null);
		ImageDatabase neverOpened = ImageDatabase.getInstance(app);
		assertTrue(new File(StoragePaths.dbDir + "IMnote_v200.sqlite").delete());
		assertNull(neverOpened.getAllTags());
		assertNull(opened.getAllImages());
		assertFalse(opened.insertImage(new ImageInfoVO(1, "/sdcard/Screenshots/a.png", "a.png", "여행", null)));
	}

	@Test
	public void oldDatabaseGetsUrlColumnAndNewName() throws Exception {
		File current = new File(StoragePaths.dbDir + "IMnote_v200.sqlite");
		current.delete();
		File old = new File(StoragePaths.dbDir + "IMnote.sqlite");
		SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(old, null);
		db.execSQL("create table image_tb (image_id integer primary key, image_path varchar, image_name varchar, image_tag varchar)");
		db.execSQL("create table tag_info_tb (image_tag varchar primary key, tag_cnt integer)");
		db.execSQL("insert into image_tb values (5, '/sdcard/Screenshots/a.png', 'a.png', '여행')");
		db.close();
		// The singleton is cleared after the old file is written, so the next getInstance starts
		// over and finds that file.
		TestHost.setStatic(ImageDatabase.class, "instance", null);

		ImageDatabase upgraded = ImageDatabase.getInstance(app);
		assertTrue(current.exists());
		assertFalse(old.exists());
		ImageInfoVO kept = (ImageInfoVO) upgraded.getAllImages().get(0);
		assertEquals("a.png", kept.getImageName());
		// The row copied from the old table has no URL and reads back null, while a later insert
		// keeps the URL it was given.
		assertNull(kept.getImageUrl());
		assertTrue(upgraded.insertImage(new ImageInfoVO(6, "/sdcard/Screenshots/b.png", "b.png", "여행", "http://news.example/")));
		assertEquals("http://news.example/", ((ImageInfoVO) upgraded.getAllImages().get(0)).getImageUrl());
	}
}
