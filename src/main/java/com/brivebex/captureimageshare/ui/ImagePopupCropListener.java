package com.brivebex.captureimageshare.ui;

import android.view.View;

/**
 * Crop button; delegates to the activity's crop flow.
 */
class ImagePopupCropListener implements View.OnClickListener {

    final ImagePopupActivity activity;

    ImagePopupCropListener(ImagePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.cropImage();
    }

}
