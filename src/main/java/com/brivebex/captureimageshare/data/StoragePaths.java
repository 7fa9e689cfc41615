/*
 * Fixed folder paths under the external storage root, each ending in a slash so file names can be
 * appended directly.
 */
package com.brivebex.captureimageshare.data;

import android.os.Environment;

/**
 * 전역적으로 사용할 파일 저장 위치
 */

public class StoragePaths {
	public static final String rootDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/IMnote/";
	public static final String dbDir = rootDir + "db/";
	public static final String imagesDir = rootDir + "images/";

}
