/*
 * Hides MainActivity's menu and clears menuVisible, then opens SetupActivity. These are the same
 * steps as HelpOpenClickListener, with a different target screen.
 */
package com.brivebex.captureimageshare.ui;

import android.content.Intent;
import android.view.View;

class SetupOpenClickListener implements View.OnClickListener {
  final MainActivity activity;

  SetupOpenClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.menuVisible = false;
    activity.menuLayout.setVisibility(View.INVISIBLE);
    Intent setupIntent = new Intent(activity.context, SetupActivity.class);
    activity.startActivity(setupIntent);
  }
}
