package com.brivebex.captureimageshare.ui.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.a.a.b.f.c;

/**
 * Load callback passed per cell from StoreImageAdapter.getView; every callback is empty.
 */
class StoreImageLoadListener extends c {

    final StoreImageAdapter adapter;

    StoreImageLoadListener(StoreImageAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public void a(String imageUri, View view) {
    }

    @Override
    public void a(String imageUri, View view, com.a.a.b.a.b failReason) {
    }

    @Override
    public void a(String imageUri, View view, Bitmap loadedImage) {
    }
}
