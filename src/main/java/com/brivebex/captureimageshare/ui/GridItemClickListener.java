/*
 * Opens the detail popup for a tapped grid cell: the tag adapter builds the intent for that
 * position, and it starts with request code 1012, so its result returns to GridViewActivity.
 */
package com.brivebex.captureimageshare.ui;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brivebex.log.Logger;

class GridItemClickListener implements AdapterView.OnItemClickListener {
  final GridViewActivity activity;

  GridItemClickListener(GridViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position,
      long id) {
    Logger.debug("GridViewActivity", "pos: " + position);
    Intent detail = activity.tagAdapter.createPopupIntent(position);
    activity.startActivityForResult(detail, 1012);
  }
}
