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
    // 1005 is used when no type was stored; only 1002 is labeled "After Croping".
    int type = activity.prefs.getInt("type", 1005);
    if (type == 1002) {
      action = "After Croping";
    } else {
      action = "None";
    }
    // savedImageId is incremented before it is sent, and the field keeps the new value.
    com.google.a.a.a.p.a(activity.getApplicationContext())
        .a(com.google.a.a.a.au.a("CATEGORY_CLICK_BUTTON", "ACTION_SHARE",
            action, Long.valueOf(++activity.savedImageId)).a());
    activity.shareImage();
  }
}
