/*
 * Closes GridViewActivity on click; no result is set here.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

class GridFinishClickListener implements View.OnClickListener {
  final GridViewActivity activity;

  GridFinishClickListener(GridViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.finish();
  }
}
