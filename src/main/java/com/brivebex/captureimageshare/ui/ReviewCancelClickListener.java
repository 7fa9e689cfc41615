/*
 * Closes MainActivity's review dialog and leaves the review preferences untouched, unlike
 * ReviewNoClickListener.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

class ReviewCancelClickListener implements View.OnClickListener {
  final MainActivity activity;

  ReviewCancelClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.reviewDialog.cancel();
  }
}
