/*
 * On a background thread, decodes a photo file and a banner drawable, each at half resolution. It
 * draws the banner over the photo's top-left corner on a new ARGB bitmap the size of the decoded
 * photo. The result is written as a PNG named temp.png in the images directory, replacing any
 * earlier file. IO failures during saving are logged, not thrown.
 */
package com.brivebex.captureimageshare;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.util.Log;

import com.brivebex.R;
import com.brivebex.captureimageshare.data.StoragePaths;
import com.brivebex.log.ErrorLogger;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class SaveImageThread extends Thread {
	public final String tag = "SaveImageThread";

	String imagePath;
	Resources resources;

	public SaveImageThread(String imagePath, Resources resources) {
		this.imagePath = imagePath;
		this.resources = resources;
	}

	private void saveComposite() {
		// Bitmap 이미지 생성(이미지 2개)
		BitmapFactory.Options options = new BitmapFactory.Options();
		// Halves each dimension of both images, so the output follows the halved photo; for
		// example, 4000x3000 becomes 2000x1500.
		options.inSampleSize = 2;
		options.inPurgeable = true;

		Bitmap banner = BitmapFactory.decodeResource(resources, R.drawable.top_banner_at_share, options);
		Bitmap photo = BitmapFactory.decodeFile(imagePath, options);

		// Bitmap 이미지 중첩을 위한 백그라운드 이미지 생성
		Bitmap bmOverlay = Bitmap.createBitmap(photo.getWidth(), photo.getHeight(), Bitmap.Config.ARGB_8888);

		// 백그라운드 이미지 수정 가능하게 생성
		Bitmap mutableBitmap = null;
		// Canvas drawing needs a mutable bitmap; when one is needed, a mutable copy takes over and
		// the first bitmap is recycled.
		if (bmOverlay.isMutable() == false) {
			mutableBitmap = bmOverlay.copy(Bitmap.Config.ARGB_8888, true);
			bmOverlay.recycle();
		} else {
			mutableBitmap = bmOverlay;
		}

		// 원본 이미지 위에 배너 이미지를 겹쳐 그리기
		Canvas canvas = new Canvas(mutableBitmap);
		canvas.drawBitmap(photo, 0, 0, null);
		canvas.drawBitmap(banner, 0, 0, null);

		// 저장
		try {
			saveBitmap(mutableBitmap, "temp.png");
		} catch (IOException e) {
			ErrorLogger.log(tag, e);
		}
	}

	// 파일 저장 메서드
	public boolean saveBitmap(Bitmap bitmap, String fileName) throws IOException {
		File fileCacheItem = new File(StoragePaths.imagesDir + fileName);
		OutputStream out = new BufferedOutputStream(new FileOutputStream(fileCacheItem));
		try {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);

			out.flush();
		} finally {
			// Closes the stream even if compression or flushing throws.
			out.close();
		}

		return true;
	}

	@Override
	public void run() {
		Log.d("CatchCamera", "스레드 시작~!");
		saveComposite();
	}
}
