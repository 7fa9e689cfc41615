/*
 * Finishes the image popup activity when the attached view is clicked, closing the whole popup
 * screen.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

class ImagePopupCloseListener implements View.OnClickListener {

    final ImagePopupActivity activity;

    ImagePopupCloseListener(ImagePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
