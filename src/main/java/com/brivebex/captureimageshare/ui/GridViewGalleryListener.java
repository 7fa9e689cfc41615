/*
 * Forwards a click to the grid activity's pickGalleryImage, keeping the activity only to reach
 * that method.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

class GridViewGalleryListener implements View.OnClickListener {

    final GridViewActivity activity;

    GridViewGalleryListener(GridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.pickGalleryImage();
    }
}
