/*
 * Deletes the grid's selected image on click: it removes the image's database row by name,
 * releases its tag through AppManager, reloads the cached tags and the grid adapter, and then
 * closes the dialog.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.data.ImageDatabase;

class GridViewDeleteListener implements View.OnClickListener {

    final GridViewActivity activity;

    GridViewDeleteListener(GridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ImageDatabase imageDatabase = ImageDatabase.getInstance(activity.context);
        imageDatabase.deleteImageByName(activity.selectedImage.getImageName());

        AppManager appManager = AppManager.getInstance();
        int tagCount = appManager.releaseTag(activity.selectedImage.getImageTag(),
                activity.context);

        appManager.loadTags(activity.context);
        // The adapter reads the images from the AppManager cache refreshed on the line above.
        activity.tagAdapter.reload();

        activity.tagAdapter.notifyDataSetChanged();

        activity.dialog.cancel();
        // A count below 1 from releaseTag finishes the grid activity. The dialog is cancelled
        // first either way.
        if (tagCount < 1)
            activity.finish();
    }
}
