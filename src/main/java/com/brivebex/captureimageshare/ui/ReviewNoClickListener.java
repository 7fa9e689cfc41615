/*
 * Handles the review prompt's No button: it closes the dialog and stores both reviewPopupFlag and
 * popupReview as false.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

import com.brivebex.log.Logger;

class ReviewNoClickListener implements View.OnClickListener {
  final MainActivity activity;

  ReviewNoClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Logger.debug("MainActivity", "Click the No btn.");
    activity.reviewDialog.cancel();
    activity.prefsEditor.putBoolean("reviewPopupFlag", false);
    activity.prefsEditor.putBoolean("popupReview", false);
    // Both keys go out in one commit, so they are saved together.
    activity.prefsEditor.commit();
  }
}
