/*
 * Cancels the image popup's current dialog on click, leaving the popup activity open and its image
 * untouched.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

class ImagePopupCancelListener implements View.OnClickListener {

    final ImagePopupActivity activity;

    ImagePopupCancelListener(ImagePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.dialog.cancel();
    }
}
