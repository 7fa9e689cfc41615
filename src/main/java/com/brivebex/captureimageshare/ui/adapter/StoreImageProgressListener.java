/*
 * Progress callback passed with each StoreImageAdapter cell load. onProgressUpdate receives the
 * loaded and total amounts but does nothing with them.
 */
package com.brivebex.captureimageshare.ui.adapter;

import android.view.View;

class StoreImageProgressListener implements com.nostra13.universalimageloader.core.listener.ImageLoadingProgressListener {

    final StoreImageAdapter adapter;

    StoreImageProgressListener(StoreImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onProgressUpdate(String imageUri, View view, int current, int total) {
    }

}
