/*
 * Opens StoreGridViewActivity from MainActivity on click. It starts it through the activity's
 * context field rather than the activity itself, and leaves the menu state unchanged.
 */
package com.brivebex.captureimageshare.ui;

import android.content.Intent;
import android.view.View;

import com.brivebex.captureimageshare.ui.imnotestore.StoreGridViewActivity;

class StoreOpenClickListener implements View.OnClickListener {
  final MainActivity activity;

  StoreOpenClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Intent storeIntent = new Intent(activity.context, StoreGridViewActivity.class);
    activity.context.startActivity(storeIntent);
  }
}
