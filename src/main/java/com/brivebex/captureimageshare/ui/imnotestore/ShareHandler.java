/*
 * Finishes a share once the image download reports back. Message 1 opens a share chooser for the
 * downloaded temp file, and message 2 shows a network error toast. Both paths hide the progress
 * bar that shareProduct showed.
 */
package com.brivebex.captureimageshare.ui.imnotestore;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Toast;

import com.brivebex.R;

import java.io.File;

@SuppressLint("HandlerLeak")
class ShareHandler extends Handler {
	final StoreProductDetailInfoActivity activity;

	ShareHandler(StoreProductDetailInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);

			// This path must match the file shareProduct downloads to and onDestroy deletes.
			shareIntent
					.putExtra(
							Intent.EXTRA_STREAM,
							Uri.fromFile(new File(
									com.brivebex.captureimageshare.data.StoragePaths.imagesDir
											+ "store_temp.jpg")));
			shareIntent.setType("image/*");

			Resources r = activity.getResources();
			// Request code 1011 is the value the activity's onActivityResult matches on.
			activity.startActivityForResult(Intent.createChooser(shareIntent,
					r.getString(R.string.ctsdialog_share)),
					1011);

			activity.progressBar.setVisibility(View.INVISIBLE);
		} else if (msg.what == 2) {
			Toast.makeText(activity.context,
					"네트워크 문제로 완료할 수 없습니다. 잠시 후 다시 시도해주세요.",
					Toast.LENGTH_SHORT).show();

			activity.progressBar.setVisibility(View.INVISIBLE);
		}
	}
}
