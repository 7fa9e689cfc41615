package com.brivebex.captureimageshare.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MenuReviewClickListener implements View.OnClickListener {
  final MainActivity activity;

  MenuReviewClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // As with the settings button, the side menu is hidden before the market page opens.
    activity.menuVisible = false;
    activity.menuLayout.setVisibility(View.INVISIBLE);
    Intent openStore = new Intent("android.intent.action.VIEW");
    openStore.setData(Uri.parse("market://details?id=com.brivebex"));
    activity.startActivity(openStore);
  }
}
