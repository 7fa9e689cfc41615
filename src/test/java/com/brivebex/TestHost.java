package com.brivebex;

import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.data.ImageDatabase;
import com.brivebex.captureimageshare.data.StoragePaths;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.function.BooleanSupplier;

import server.StandInServer;

/** Puts the host in a clean state for each test and plays its media store and browser history. */
public class TestHost {

	public static void reset() throws Exception {
		StandInServer.start();
		delete(new File(StoragePaths.rootDir));
		setStatic(ImageDatabase.class, "instance", null);
		setStatic(AppManager.class, "instance", null);
		Host.db = SQLiteDatabase.create(null);
		Host.db.execSQL("create table media (_id integer primary key, _data text, date_added integer)");
		Host.db.execSQL("create table browser (_id integer primary key, title text, url text, date text, bookmark integer)");
		Robolectric.setupContentProvider(Host.class, "media");
		Robolectric.setupContentProvider(Host.class, "browser");
		// As on the app's first start, the database and its folders are made before any screen.
		ImageDatabase.getInstance(RuntimeEnvironment.getApplication());
	}

	/** Idles the main looper until the condition holds, for at most ten seconds. */
	public static void await(BooleanSupplier condition) throws InterruptedException {
		await(condition, 200);
	}

	/** Lets the app's threads and the main looper run for about a second. */
	public static void settle() throws InterruptedException {
		await(() -> false, 20);
	}

	private static void await(BooleanSupplier condition, int rounds) throws InterruptedException {
		for (int i = 0; i < rounds && !condition.getAsBoolean(); i++) {
			ShadowLooper.idleMainLooper();
			Thread.sleep(50);
		}
		ShadowLooper.idleMainLooper();
	}

	/** A screenshot file (a small PNG) in the given folder beside the app's storage. */
	public static String picture(String folder, long id) throws Exception {
		File file = new File(new File(StoragePaths.rootDir).getParentFile(), "Pictures/" + folder + "/shot" + id + ".png");
		file.getParentFile().mkdirs();
		Files.copy(new File("stubs/data/images/p101.png").toPath(), file.toPath(), StandardCopyOption.REPLACE_EXISTING);
		return file.getPath();
	}

	/** Button index of the button row at child row of the latest dialog's layout. */
	public static Button dialogButton(int row, int index) {
		Dialog dialog = ShadowDialog.getLatestDialog();
		LinearLayout content = (LinearLayout) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
		return (Button) ((LinearLayout) content.getChildAt(row)).getChildAt(index);
	}

	public static void setStatic(Class<?> type, String name, Object value) throws Exception {
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		field.set(null, value);
	}

	private static void delete(File file) {
		File[] children = file.listFiles();
		if (children != null) {
			for (File child : children) {
				delete(child);
			}
		}
		file.delete();
	}

	/** The host's media store (authority "media") and browser history (authority "browser"). */
	public static class Host extends ContentProvider {
		public static SQLiteDatabase db;

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			String id = uri.getLastPathSegment();
			if (id != null && id.matches("\\d+")) {
				selection = "_id = ?";
				args = new String[] { id };
			}
			return db.query(uri.getAuthority(), projection, selection, args, null, null, "_id");
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			db.insert(uri.getAuthority(), null, values);
			getContext().getContentResolver().notifyChange(uri, null);
			return uri;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			int count = db.delete(uri.getAuthority(), selection, args);
			getContext().getContentResolver().notifyChange(uri, null);
			return count;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}
	}
}
