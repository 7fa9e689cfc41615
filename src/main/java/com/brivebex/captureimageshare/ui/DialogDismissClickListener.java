/*
 * Closes CTSDialogActivity's current dialog on click, leaving the activity open and its
 * preferences unchanged.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

class DialogDismissClickListener implements View.OnClickListener {
  final CTSDialogActivity activity;

  DialogDismissClickListener(CTSDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.dialog.cancel();
  }
}
