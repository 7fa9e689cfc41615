package com.brivebex.captureimageshare;

import android.content.Context;
import android.content.SharedPreferences;

import com.brivebex.captureimageshare.data.ImageDatabase;
import com.brivebex.captureimageshare.data.model.ImageInfoVO;
import com.brivebex.captureimageshare.data.model.TagInfoVO;
import com.brivebex.log.Logger;

import java.io.File;
import java.util.ArrayList;

/**
 * Removes database rows for images whose files no longer exist in the folder and updates tag
 * counts to match.
 */
public class SyncThread implements Runnable {
	final public String tag = "SyncThread"; // 태그 이름.
	private Context context;
	public ArrayList imageInfoList;
	public ArrayList tagInfoList;
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;

	public SyncThread(Context context) {
		this.context = context;

		this.prefs = context.getSharedPreferences("Captureri", Context.MODE_PRIVATE);
		this.prefsEditor = prefs.edit();
	}
	
	/**
	 * Matches by file name in folderPath only. sync sets folderPath from the newest record when
	 * none is known, so it is null here only when there are no records.
	 */
	private boolean imageFileExists(ImageInfoVO imageInfoVO) {
		boolean exists = false;
		
		if(AppManager.getInstance().folderPath != null){
			File location = new File(AppManager.getInstance().folderPath);
			
			// A removed or unreadable folder lists null and counts as empty.
			File[] files = location.listFiles();
			int fileSize = files == null ? 0 : files.length;
			String fileName = imageInfoVO.getImageName();
			if (fileSize > 0) {
				for (File file : files) {
					if (fileName.equals(file.getName())) {
						exists = true;
						break;
					}
				}
			}	
		}
		
		return exists;
	}

	/**
	 * Tag counts change only when the image row was actually deleted. Each change sets the
	 * "changeTag" preference.
	 */
	private void removeDeletedTags(Context context) {
		for (Object objImageInfo : imageInfoList) {
			ImageInfoVO imageInfoVO = (ImageInfoVO) objImageInfo;
			
			if (!imageFileExists(imageInfoVO)) {
				ImageDatabase imageDatabase = ImageDatabase.getInstance(context);
				if(imageDatabase.deleteImageByName(imageInfoVO.getImageName())){	// 이미지 정보 삭제
					TagInfoVO foundTagVO = findTagByName(imageInfoVO.getImageTag());
					if (foundTagVO != null) {
						// A count of 3 becomes 2 and is updated; 1 becomes 0 and the tag is
						// deleted.
						int tagCount = foundTagVO.tagCount - 1;

						if (tagCount >= 1) {
							foundTagVO.tagCount = tagCount;
							imageDatabase.updateTagCount(foundTagVO);
						} else if(tagCount == 0){
							// Safe inside the loop because the loop iterates the image list. This
							// list is AppManager's own, so its cache changes too.
							tagInfoList.remove(foundTagVO);
							imageDatabase.deleteTag(foundTagVO.tagName);
						}

						String logString = "ImageId: " + imageInfoVO.getImageId() + "ImageTag: " + foundTagVO.tagName
								+ " 목록에 없음. 삭제, 태그 동기화 완료~~~~~!!!";

						prefsEditor.putBoolean("changeTag", true);
						prefsEditor.commit();
						Logger.debug(tag, logString);
					}
				} else {
					Logger.debug(tag, "Delete Failed.");
				}
			}
		}
	}

	public TagInfoVO findTagByName(String tagName) {
		for (Object objTag : tagInfoList) {
			TagInfoVO tagInfoVO = (TagInfoVO) objTag;
			if (tagInfoVO.tagName.equals(tagName)) {
				return tagInfoVO;
			}
		}

		return null;
	}

	/**
	 * Reloads first so the check works on current database rows. When no folder is known yet, it
	 * is taken from the newest record. The lists are shared with AppManager rather than copied.
	 */
	public void sync(Context context) {
		AppManager appManager = AppManager.getInstance();
		if (appManager.folderPath == null) {
			appManager.updateFolderPath(context);
		} else {
			appManager.loadTags(context);
		}
		this.imageInfoList = appManager.getImageInfoList(context);
		this.tagInfoList = appManager.getTagInfoList(context);

		if (imageInfoList.size() > 0) {
			Logger.debug(tag, "voList: " + this.imageInfoList.toString() + ", size: " + (this.imageInfoList.size()));
			removeDeletedTags(context);
			Logger.debug(tag, "동기화 완료!");
		} else {
			Logger.debug(tag, "DB에 데이터 없음(태그된 사진 없음).");
		}
	}

	public void loadTagList(Context context) {
		tagInfoList = ImageDatabase.getInstance(context).getAllTags();
	}

	/**
	 * After syncing, it reloads tags and AppManager's caches from the database, then sets
	 * checkSyncThread to false and syncData to true.
	 */
	@Override
	public void run() {
		AppManager appManager = AppManager.getInstance();
		sync(this.context);
		loadTagList(this.context);
		appManager.loadTags(context);

		this.prefsEditor.putBoolean("checkSyncThread", false);
		this.prefsEditor.putBoolean("syncData", true);
		this.prefsEditor.commit();

		Logger.debug(tag, "스레드에서 동기화 완료.");
	}
}
