/*
 * Closes SetupActivity on click; nothing is saved here.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

class SetupFinishClickListener implements View.OnClickListener {
  final SetupActivity activity;

  SetupFinishClickListener(SetupActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
