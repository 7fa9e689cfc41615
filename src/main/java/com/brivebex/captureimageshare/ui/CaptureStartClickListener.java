/*
 * On click, closes MainActivity's tutorial dialog and then opens CaptureEffectActivity.
 */
package com.brivebex.captureimageshare.ui;

import android.content.Intent;
import android.view.View;

class CaptureStartClickListener implements View.OnClickListener {
  final MainActivity activity;

  CaptureStartClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent toCapture;
    // The dialog is cancelled first, so it is already gone when the capture screen starts.
    activity.tutorialDialog.cancel();
    toCapture = new Intent(activity.context, CaptureEffectActivity.class);
    activity.startActivity(toCapture);
  }
}
