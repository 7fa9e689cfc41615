/*
 * Receives progress updates for the detail image from Universal Image Loader and ignores them.
 */
package com.brivebex.captureimageshare.ui.imnotestore;

import android.view.View;

import com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener;

class ImageLoadProgressListener implements ImageLoadingProgressListener {
	final StoreProductDetailInfoActivity activity;

	ImageLoadProgressListener(StoreProductDetailInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onProgressUpdate(String imageUri, View view, int current, int total) {
	}
}
