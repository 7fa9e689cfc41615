/*
 * Click handler for the splash screen's update dialog. It cancels the dialog, then starts an
 * ACTION_VIEW intent for the market details URI from the splash activity, and finally finishes
 * that activity.
 */
package com.brivebex.captureimageshare.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class UpdateCancelClickListener implements View.OnClickListener {
  final SplashActivity activity;

  UpdateCancelClickListener(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Leaves the start-up for the market page, where the newer version is.
    activity.dialog.cancel();
    Intent openStore = new Intent("android.intent.action.VIEW");
    openStore.setData(Uri.parse("market://details?id=com.brivebex"));
    activity.startActivity(openStore);
    activity.finish();
  }
}
