/*
 * Posts the splash screen's minimum-delay message, what 1033 with arg1 1031, to adListHandler; the
 * thread itself returns at once.
 */
package com.brivebex.captureimageshare.ui;

import android.os.Message;

public class SplashDelayThread extends Thread {
  final SplashActivity activity;

  public SplashDelayThread(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void run() {
    // 2초 후 지연 완료 메시지를 보낸다.
    Message msg = Message.obtain();
    msg.what = 1033;
    msg.arg1 = 1031;
    activity.adListHandler.sendMessageDelayed(msg, 2000L);
  }
}
