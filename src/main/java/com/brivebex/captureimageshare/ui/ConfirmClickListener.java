/*
 * On click, hands control to CTSDialogActivity.showOffPopup; the listener keeps no state of its
 * own.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

class ConfirmClickListener implements View.OnClickListener {
  final CTSDialogActivity activity;

  ConfirmClickListener(CTSDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.showOffPopup();
  }
}
