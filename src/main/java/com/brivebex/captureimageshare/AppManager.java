/*
 * Keeps one shared instance that caches the tag and image lists read from the image database,
 * along with app-wide settings fields. Tag counts work as reference counts. retainTag increments
 * an existing tag or inserts a new one, and releaseTag decrements a tag and deletes it at zero;
 * both keep the cached list and the database in step. loadTags refreshes both lists from one pass
 * over the database, and updateFolderPath reloads them and takes folderPath from the first image's
 * directory.
 */
package com.brivebex.captureimageshare;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Display;
import android.view.WindowManager;

import com.brivebex.captureimageshare.data.ImageDatabase;
import com.brivebex.captureimageshare.data.model.ImageInfoVO;
import com.brivebex.captureimageshare.data.model.TagInfoVO;
import com.brivebex.log.Logger;

import java.io.File;
import java.util.ArrayList;

public class AppManager {
	private static AppManager instance = new AppManager();
	public final String tag = "AppManager";

	public String latestVersion;
	public ArrayList storeProducts;
	public ArrayList productImageUrls;
	public String folderPath;
	public String browserUrl;
	public String storeBackName;
	public String popupSetting;
	public String storeName;
	public long currentImageId;

	/**
	 * 이미지의 태그 정보(이름 및 카운트)를 담은 리스트
	 */
	private ArrayList tagInfoList;
	// 캡쳐된 이미지 정보 리스트
	private ArrayList imageInfoList;

	private AppManager() {

	}

	public static AppManager getInstance() {

		if (instance == null) {
			instance = new AppManager();
			instance.folderPath = null;
		}

		return instance;
	}

	/**
	 * Loads the lists if needed, then increments the matching tag's count in memory only. It
	 * returns null when no tag has that name, leaving the insert to the caller.
	 */
	private TagInfoVO retainExistingTag(String tagName, Context context) {
		if (tagInfoList == null) {
			loadTags(context);
		}

		for (int i = 0; i < tagInfoList.size(); i++) {
			TagInfoVO tagInfo = (TagInfoVO) tagInfoList.get(i);
			if (tagName.equals(tagInfo.tagName)) {
				tagInfo.tagCount++;
				return tagInfo;
			}
		}

		return null;
	}

	/**
	 * Example: a count of 2 drops to 1 and is saved to the database. A count of 1 drops to 0, so
	 * the tag is removed from the list and deleted from the database. The new count is returned.
	 */
	public int releaseTag(String tagName, Context context) {
		TagInfoVO tagInfo = findTag(tagName);
		ImageDatabase imageDatabase = ImageDatabase.getInstance(context);

		tagInfo.tagCount--;

		if (tagInfo.tagCount >= 1) {
			imageDatabase.updateTagCount(tagInfo);
		} else if (tagInfo.tagCount < 1) {
			tagInfoList.remove(tagInfo);
			imageDatabase.deleteTag(tagInfo.tagName);
		}

		return tagInfo.tagCount;
	}

	/**
	 * Matches the exact name and does not load anything, so loadTags or a getter must have run
	 * first.
	 */
	public TagInfoVO findTag(String tagName) {
		for (Object objTag : tagInfoList) {
			TagInfoVO tagInfo = (TagInfoVO) objTag;
			if (tagInfo.tagName.equals(tagName))
				return tagInfo;
		}

		return null;
	}

	public ArrayList getImageInfoList(Context context) {
		if (imageInfoList == null) {
			loadTags(context);
		}

		return imageInfoList;
	}

	/**
	 * Returns the count after retaining. An existing tag at 3 is saved as 4 and 4 is returned; an
	 * unknown tag is inserted with count 1.
	 */
	public int retainTag(String tagName, Context context) {
		int currentTagCount = 1;

		TagInfoVO tagInfo = retainExistingTag(tagName, context);

		ImageDatabase imageDatabase = ImageDatabase.getInstance(context);

		if (tagInfo != null) {
			imageDatabase.updateTagCount(tagInfo);
			currentTagCount = tagInfo.tagCount;
		} else {
			tagInfo = new TagInfoVO(tagName, 1);
			imageDatabase.insertTag(tagInfo);
			tagInfoList.add(tagInfo);
		}

		return currentTagCount;
	}

	public ArrayList getTagInfoList(Context context) {

		if (tagInfoList == null)
			loadTags(context);

		return this.tagInfoList;
	}

	public boolean hasTag(String tagName) {
		TagInfoVO tiVO = findTag(tagName);

		if (tiVO != null) {
			return true;
		} else {
			return false;
		}
	}

	public void saveDisplaySize(Context context) {
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		Display display = wm.getDefaultDisplay();

		SharedPreferences prefs = context.getSharedPreferences("Captureri", Context.MODE_PRIVATE);
		SharedPreferences.Editor prefsEditor = prefs.edit();

		prefsEditor.putInt("displayWidth", display.getWidth());
		prefsEditor.putInt("displayHeight", display.getHeight());

		prefsEditor.commit();

		Logger.debug(tag, "getDisplaySize() 완료~~~~~~~~~~~~~~~~~!!!!!!!!!!!!");
	}

	public void updateFolderPath(Context context) {
		loadTags(context);
		if (imageInfoList != null && imageInfoList.size() > 0) {
			String imageFilePath = ((ImageInfoVO) imageInfoList.get(0)).getImagePath();

			// The first record's parent directory is used as the folder for every image.
			folderPath = new File(imageFilePath).getParentFile().getPath();
			Logger.debug(tag, "folderPath: " + folderPath.toString());

		}
	}

	public void loadTags(Context context) {
		// Both lists are replaced together, so later lookups and counts come from the same
		// database read.
		tagInfoList = ImageDatabase.getInstance(context).getAllTags();
		imageInfoList = ImageDatabase.getInstance(context).getAllImages();

		Logger.debug(tag, "tagInfoVOList: " + tagInfoList.size() + ", imageTagVOList: " + imageInfoList.size());
	}
}
