/*
 * Closes TutorialActivity on click; in the shown code it is opened by CaptureEffectHandler.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

class TutorialFinishClickListener implements View.OnClickListener {
  final TutorialActivity activity;

  TutorialFinishClickListener(TutorialActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    activity.finish();
  }
}
