package com.brivebex.captureimageshare.ui.adapter;

import android.view.View;

/**
 * Progress callback passed per cell; ignores the reported counts.
 */
class StoreImageProgressListener implements com.a.a.b.f.b {

    final StoreImageAdapter adapter;

    StoreImageProgressListener(StoreImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(String imageUri, View view, int current, int total) {
    }

}
