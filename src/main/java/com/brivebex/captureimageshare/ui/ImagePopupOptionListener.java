package com.brivebex.captureimageshare.ui;

import android.view.View;

/**
 * Option button; delegates to the activity's share flow.
 */
class ImagePopupOptionListener implements View.OnClickListener {

    final ImagePopupActivity activity;

    ImagePopupOptionListener(ImagePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareImage();
    }
}
