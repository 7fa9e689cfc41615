/*
 * Keeps the app's image and tag records in a SQLite file under StoragePaths.dbDir, through one
 * lazily created shared instance. The constructor prepares storage once. It makes the image
 * folder, then either adds the image_url column to an older database file and renames it, or
 * copies a bundled asset when neither file exists. Each query method opens the file, runs one
 * statement or query, and closes it in finally, so no connection is held between calls. When
 * SQLite raises SQLException, it is logged and write methods return false while read methods
 * return null.
 */
package com.brivebex.captureimageshare.data;

import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.widget.Toast;

import com.brivebex.captureimageshare.data.model.ImageInfoVO;
import com.brivebex.captureimageshare.data.model.TagInfoVO;
import com.brivebex.log.ErrorLogger;
import com.brivebex.log.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class ImageDatabase {

	/**
	 * Starts as the v200 file name; set briefly to the older file while that file is upgraded,
	 * then set back.
	 */
	private String dbPath;
	/**
	 * Handle from the latest open; methods use it only between their own openDatabase and close
	 * calls.
	 */
	private SQLiteDatabase database;
	private static ImageDatabase instance;

	/**
	 * Builds the instance on the first call only; a context passed later is ignored, since it is
	 * needed only for the one-time asset copy and toast.
	 */
	public static ImageDatabase getInstance(Context context) {
		if (instance == null)
			instance = new ImageDatabase(context);

		return instance;
	}

	private ImageDatabase(final Context context) {
		// Runs first so the images folder and its .nomedia marker exist even when the database
		// already does.
		createImageDir();
		dbPath = StoragePaths.dbDir +"IMnote_v200.sqlite";
		String dbPath_old = StoragePaths.dbDir + "IMnote.sqlite"; // 이전버전 sqlite 파일명

		File directory = new File(StoragePaths.dbDir);
		// Everything below is skipped if the db folder cannot be created, and an existing v200
		// file skips all setup.
		if (directory.exists() || directory.mkdirs()) {
			Logger.debug("DBPool", "폴더 생성?");
			File filepath = new File(dbPath);
			if (!filepath.exists()) {

				File filepath_old = new File(dbPath_old);
				if (filepath_old.exists()) {// 이전 버전 sqlite 파일이 존재하면 이름을 바꿔서 사용
					Logger.debug("DBPool", "filepath: " + filepath_old.getPath());
					// addImageUrlColumn opens dbPath, so it must point at the old file while the
					// column is added; the result is only shown in a toast.
					dbPath = dbPath_old;
					Toast.makeText(context, "checkAlter: "+addImageUrlColumn(), Toast.LENGTH_SHORT).show();

					// Rename the upgraded file and any leftover rollback journal to the v200 names
					// so later opens find them.
					filepath_old.renameTo(filepath);
					File fileJournal_old = new File(StoragePaths.dbDir+"IMnote.sqlite-journal");
					fileJournal_old.renameTo(new File(StoragePaths.dbDir+"IMnote_v200.sqlite-journal"));
					
					
					Logger.debug("DBPool", "filepath: " + filepath_old.getPath());
					
					// Point back at the new name, where the renamed file now lives.
					dbPath = StoragePaths.dbDir +"IMnote_v200.sqlite";
				}else {
					InputStream myInput;
					try {
						// No database exists yet, so seed one from the copy bundled in assets, 1
						// KB at a time.
						myInput = context.getAssets().open("IMnote_v200.sqlite");
						OutputStream myOutput = new FileOutputStream(dbPath);
						byte[] buffer = new byte[1024];

						int length;

						// Transfer bytes from the inputfile to the
						// outputfile
						while ((length = myInput.read(buffer)) > 0) {
							myOutput.write(buffer, 0, length);
						}
						// Close the streams
						myOutput.flush();
						myOutput.close();
						myInput.close();
					} catch (IOException e) {
						// A failed copy is only logged, and the open check below still runs.
						ErrorLogger.logError("DBPool", e);
					}
					
				}
				try {
					// Opening and closing confirms the new file opens as a database; failures are
					// logged, not thrown.
					database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
					close();
				} catch (Exception e) {
					ErrorLogger.logError("DBPool", e);
				}
			}
		}
	}

	/**
	 * Reopens on every call. On failure it logs and rethrows, so the caller's SQLException handler
	 * reports the failure; database keeps its earlier value, closed or null.
	 */
	private void openDatabase() {
		try {
			database = SQLiteDatabase.openDatabase(dbPath, null, SQLiteDatabase.OPEN_READWRITE);
		} catch (Exception e) {
			ErrorLogger.logError("DBPool", e);
			throw e;
		}

	}

	/**
	 * Looks up one row by id and copies the first four columns by position, so image_tb must keep
	 * id, path, name and tag as its leading columns. No match returns an empty object (id 0,
	 * strings null), not null; only an SQLException gives null.
	 */
	public ImageInfoVO getImageById(long imageId) {

		ImageInfoVO imageInfoVO = new ImageInfoVO();
		Cursor c = null;
		try {
			openDatabase();

			c = database.rawQuery("select * from image_tb where image_id = ?",
					new String[] { String.valueOf(imageId) });

			if (c.getCount() > 0) {
				c.moveToFirst();

				imageInfoVO.setImageId(c.getLong(0));
				imageInfoVO.setImagePath(c.getString(1));
				imageInfoVO.setImageName(c.getString(2));
				imageInfoVO.setImageTag(c.getString(3));
			}

		} catch (SQLException e) {
			ErrorLogger.logError("DBPool", e);
			return null;
		} finally {
			// The cursor is closed before the database so no open cursor outlives its connection.
			if (c != null)
				c.close();
			close();
		}

		return imageInfoVO;

	}

	/**
	 * Makes the images folder and marks it with .nomedia only when the folder is new; an existing
	 * folder without the marker stays unmarked.
	 */
	public void createImageDir() {
		File directory = new File(StoragePaths.imagesDir);
		if (!directory.exists()) {
			directory.mkdirs();

			// .nomedia 파일 생성.
			createNoMediaFile();
		}
	}

	/**
	 * 이미지 삽입
	 * 
	 * @param imageInfoVO
	 */
	public boolean insertImage(ImageInfoVO imageInfoVO) { // 이미지 삽입

		// The caller supplies image_id; a constraint failure or any other SQLite error arrives as
		// SQLException, is logged and returns false.
		try {
			openDatabase();
			database.execSQL("insert into image_tb (image_id, image_path, image_name, image_tag, image_url) values (?, ? ,?, ?, ?)", new Object[] {
					imageInfoVO.getImageId(),
					imageInfoVO.getImagePath(), imageInfoVO.getImageName(), imageInfoVO.getImageTag(), imageInfoVO.getImageUrl() });
			Logger.debug("DBPool", "Image Insert Complete.");
		} catch (SQLException e) {
			ErrorLogger.logError("DBPool", e);
			return false;
		} finally {
			close();
		}
		return true;
	}

	/**
	 * 태그 추가
	 * 
	 * @param tagInfoVO
	 */
	public boolean insertTag(TagInfoVO tagInfoVO) {

		try {
			openDatabase();
			// Adds a new tag row; changing an existing tag's count goes through updateTagCount
			// instead.
			database.execSQL("insert into tag_info_tb (image_tag, tag_cnt) values (?, ?)", new Object[] { tagInfoVO.tagName, tagInfoVO.tagCount });
		} catch (SQLException e) {
			ErrorLogger.logError("DBPool", e);
			return false;
		} finally {
			close();
		}

		return true;
	}

	/**
	 * 파일명을 지정하여 이미지 삭제
	 * 
	 * @param fileName
	 */
	public boolean deleteImageByName(String fileName) {
		try {
			openDatabase();
			// The single delete runs in a transaction: endTransaction commits only if
			// setTransactionSuccessful was reached, otherwise it rolls back. It must end before
			// close() in the outer finally.
			database.beginTransaction();
			try {
				// String.valueOf turns a null name into the text "null", so only rows with that
				// literal name would match. Deleting zero rows still returns true.
				database.execSQL("delete from image_tb where image_name = ?", new String[] { String.valueOf(fileName) });

				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} catch (SQLException e) {
			ErrorLogger.logError("DBPool", e);
			return false;
		} finally {
			close();
		}
		return true;

	}

	public void createNoMediaFile() {

		File filepath = new File(StoragePaths.imagesDir + ".nomedia/");
		
		if (!filepath.exists()) {
			try {
				// An empty .nomedia file makes Android's media scanner skip the folder, keeping
				// these images out of the gallery.
				filepath.createNewFile();
			} catch (IOException e) {
				ErrorLogger.logError("DBPool", e);
			}

		}

	}

	/**
	 * 태그 갯수 업데이트
	 * 
	 * @param tagInfoVO
	 */
	public boolean updateTagCount(TagInfoVO tagInfoVO) {

		try {
			openDatabase();

			// Matches by tag name; when no row has that name nothing changes and true is still
			// returned. The count is bound as text.
			database.execSQL("update tag_info_tb set tag_cnt = ? where image_tag = ?;", new String[] { String.valueOf(tagInfoVO.tagCount),
					tagInfoVO.tagName });
		} catch (SQLException e) {
			ErrorLogger.logError("DBPool", e);
			return false;
		} finally {
			close();
		}
		return true;
	}

	/**
	 * 태그명과 관련된 이미지 모두 삭제
	 * 
	 * @param tagName
	 */
	public boolean deleteImageByTag(String tagName) {
		try {
			openDatabase();
			database.beginTransaction();
			try {
				// Removes every image carrying this tag; for example, three rows tagged "trip" all
				// go in one transaction.
				database.execSQL("delete from image_tb where image_tag = ?", new String[] { String.valueOf(tagName) });

				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} catch (SQLException e) {
			ErrorLogger.logError("DBPool", e);
			return false;
		} finally {
			close();
		}
		return true;
	}

	/**
	 * Called in finally by every query method, so the next call must reopen. database is null
	 * only while no open has succeeded.
	 */
	public void close() {
		if (database != null)
			database.close();
	}

	/**
	 * 태그명에 해당하는 태그 삭제
	 * 
	 * @param tagName
	 */
	public boolean deleteTag(String tagName) {
		try {
			openDatabase();
			database.beginTransaction();
			try {
				// Removes the tag row only; images with this tag stay in image_tb unless
				// deleteImageByTag is also called.
				database.execSQL("delete from tag_info_tb where image_tag = ?", new String[] { String.valueOf(tagName) });

				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
		} catch (SQLException e) {
			ErrorLogger.logError("DBPool", e);
			return false;
		} finally {
			close();
		}
		return true;
	}

	/**
	 * 모든 이미지 정보 가져옴.
	 */
	public ArrayList getAllImages() {
		// Raw list of ImageInfoVO objects; it stays empty when the table has no rows.
		ArrayList imageArrayList = new ArrayList();
		Cursor c = null;
		try {
			openDatabase();
			c = database.rawQuery("select * from image_tb", null);

			if (c.getCount() > 0) {
				// 마지막 id 부터 최신 사진임.
				c.moveToLast();

				// Walks the cursor from the last row back to the first, so rows A, B, C come out
				// as C, B, A.
				do {
					final ImageInfoVO imageInfoVO = new ImageInfoVO();

					imageInfoVO.setImageId(c.getLong(0));
					imageInfoVO.setImagePath(c.getString(1));
					imageInfoVO.setImageName(c.getString(2));
					imageInfoVO.setImageTag(c.getString(3));
					// Unlike getImageById, this also reads the fifth column as the image URL.
					imageInfoVO.setImageUrl(c.getString(4));

					imageArrayList.add(imageInfoVO);

				} while (c.moveToPrevious());
			}

		} catch (SQLException e) {
			ErrorLogger.logError("DBPool", e);
			return null;
		} finally {
			if (c != null)
				c.close();
			close();
		}

		return imageArrayList;
	}

	/**
	 * Reads the tag name from column 0 and the count from column 1 in table order; returns an
	 * empty list for no rows and null on SQLException.
	 */
	public ArrayList getAllTags() { // 모든태그정보를 ArrayList로 가져옴
		Cursor c = null;

		ArrayList tagArrayList = new ArrayList();
		try {
			openDatabase();
			c = database.rawQuery("select * from tag_info_tb", null);

			if (c.getCount() > 0) {
				c.moveToFirst();
				do {
					TagInfoVO tagInfo = new TagInfoVO();

					tagInfo.tagName = c.getString(0);
					tagInfo.tagCount = c.getInt(1);

					tagArrayList.add(tagInfo);

				} while (c.moveToNext());

			}
		} catch (SQLException e) {
			ErrorLogger.logError("DBPool", e);
			return null;
		} finally {
			if (c != null)
				c.close();
			close();
		}
		return tagArrayList;

	}
	
	// image_url 컬럼 추가
	public boolean addImageUrlColumn() {
		try {
			openDatabase();
			database.beginTransaction();
			try {
				// SQLite rejects adding a column that already exists, so a rerun ends in
				// SQLException and returns false.
				database.execSQL("alter table image_tb add column image_url varchar");
				database.setTransactionSuccessful();
			} finally {
				database.endTransaction();
			}
			

		} catch (SQLException e) {
			ErrorLogger.logError("DBPool", e);
			return false;
		} finally {
			close();
		}
		return true;
	}
}
