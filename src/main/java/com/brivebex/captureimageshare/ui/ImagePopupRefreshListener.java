package com.brivebex.captureimageshare.ui;

import android.view.View;

/**
 * Refresh button; delegates to the activity's crop flow.
 */
class ImagePopupRefreshListener implements View.OnClickListener {

    final ImagePopupActivity activity;

    ImagePopupRefreshListener(ImagePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropImage();
    }

}
