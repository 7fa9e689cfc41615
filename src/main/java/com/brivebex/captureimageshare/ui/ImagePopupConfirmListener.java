/*
 * Confirms a delete: the popup activity deletes its image, then the confirm dialog is cancelled
 * and the activity is finished, in that order.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

class ImagePopupConfirmListener implements View.OnClickListener {

    final ImagePopupActivity activity;

    ImagePopupConfirmListener(ImagePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.deleteImage();

        activity.dialog.cancel();
        activity.finish();
    }
}
