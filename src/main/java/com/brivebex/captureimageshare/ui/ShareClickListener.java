/*
 * Records a share click with the analytics tracker, labelled by whether the image was cropped
 * first, then hands the share itself to CTSDialogActivity.shareImage.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

class ShareClickListener implements View.OnClickListener {
  final CTSDialogActivity activity;

  ShareClickListener(CTSDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    String action;
    // A missing type key reads as 1005 and is reported as None; only 1002, stored by
    // CropClickListener, gives After Croping.
    int type = activity.prefs.getInt("type", 1005);
    if (type == 1002) {
      action = "After Croping";
    } else {
      action = "None";
    }
    // shareCount is incremented before it is sent, and the field keeps the new value.
    com.google.analytics.tracking.android.EasyTracker.getInstance(activity.getApplicationContext())
        .send(com.google.analytics.tracking.android.MapBuilder.createEvent("CATEGORY_CLICK_BUTTON", "ACTION_SHARE",
            action, Long.valueOf(++activity.shareCount)).build());
    activity.shareImage();
  }
}
