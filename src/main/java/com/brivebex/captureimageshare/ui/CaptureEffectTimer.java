package com.brivebex.captureimageshare.ui;

import com.brivebex.log.ErrorLogger;

class CaptureEffectTimer implements Runnable {
  public int seconds;
  final CaptureEffectActivity activity;

  CaptureEffectTimer(CaptureEffectActivity activity) {
    this.activity = activity;
    seconds = 0;
  }

  @Override
  public void run() {
    while (seconds < 2) {
      try {
        seconds++;
        Thread.sleep(1000);
        // seconds rises before each one-second sleep, so it reaches 2 after the first sleep and
        // the send follows the second, about 2 s in. The loop ends with that send.
        if (seconds == 2) {
          activity.handler.sendEmptyMessage(0);
        }
      } catch (InterruptedException e) {
        ErrorLogger.log("CaptureEffectActivity", e);
      }
    }
  }
}
