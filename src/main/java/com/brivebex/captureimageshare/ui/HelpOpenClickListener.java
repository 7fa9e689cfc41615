package com.brivebex.captureimageshare.ui;

import android.content.Intent;
import android.view.View;

class HelpOpenClickListener implements View.OnClickListener {
  final MainActivity activity;

  HelpOpenClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // As with the settings button, the side menu is hidden before the help screen opens.
    activity.menuVisible = false;
    activity.menuLayout.setVisibility(View.INVISIBLE);
    Intent setupIntent = new Intent(activity.context, HelpDialogActivity.class);
    activity.startActivity(setupIntent);
  }
}
