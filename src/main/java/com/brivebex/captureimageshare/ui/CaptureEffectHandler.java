/*
 * Handles messages on the thread it was created on, and opens TutorialActivity from the capture
 * effect screen.
 */
package com.brivebex.captureimageshare.ui;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;

class CaptureEffectHandler extends Handler {
  final CaptureEffectActivity activity;

  CaptureEffectHandler(CaptureEffectActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // Only what 0 does anything; CaptureEffectTimer sends it about two seconds in.
    if (msg.what == 0) {
      Intent tutorial = new Intent(activity.context, TutorialActivity.class);
      activity.startActivity(tutorial);
    }
  }
}
