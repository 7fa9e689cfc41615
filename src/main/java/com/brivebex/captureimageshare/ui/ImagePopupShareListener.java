package com.brivebex.captureimageshare.ui;

import android.view.View;

/**
 * Share button; delegates to the activity's share flow.
 */
class ImagePopupShareListener implements View.OnClickListener {

    final ImagePopupActivity activity;

    ImagePopupShareListener(ImagePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.shareImage();
    }
}
