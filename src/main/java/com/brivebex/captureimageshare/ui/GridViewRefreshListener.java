/*
 * On click, tells the grid's tag adapter to redraw from the lists it already holds, without
 * reloading them, then cancels the activity's open dialog.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

class GridViewRefreshListener implements View.OnClickListener {

    final GridViewActivity activity;

    GridViewRefreshListener(GridViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.tagAdapter.notifyDataSetChanged();

        activity.dialog.cancel();
    }
}
