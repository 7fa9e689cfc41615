package com.brivebex.captureimageshare.ui;

import android.view.View;

class DialogCancelClickListener implements View.OnClickListener {
  final MainActivity activity;

  DialogCancelClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Cancels only; the tag chosen by the long press is left in place.
    activity.popupDialog.cancel();
  }
}
