/*
 * Loading callbacks passed with each StoreImageAdapter cell. The start, failure and completion
 * overrides are all empty, so the adapter's display options alone decide what a cell shows while
 * loading and after a failure.
 */
package com.brivebex.captureimageshare.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class StoreImageLoadListener extends SimpleImageLoadingListener {

    final StoreImageAdapter adapter;

    StoreImageLoadListener(StoreImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
    }
}
