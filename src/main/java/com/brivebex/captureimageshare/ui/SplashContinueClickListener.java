/*
 * Closes the update dialog, marks the version and update checks done, and sends adListHandler an
 * empty message so the splash start check runs again.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

class SplashContinueClickListener implements View.OnClickListener {
  final SplashActivity activity;

  SplashContinueClickListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.dialog.cancel();
    activity.updateChecked = true;
    activity.versionChecked = true;
    activity.adListHandler.sendEmptyMessage(0);
  }
}
