/*
 * Hides the main activity's menu layout whenever the list reports a scroll while the menu is
 * shown, and clears menuVisible to match.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;
import android.widget.AbsListView;

class MainActivityScrollListener implements AbsListView.OnScrollListener {

    final MainActivity activity;

    MainActivityScrollListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // onScroll can fire many times during one scroll, so this flag check runs the hide only
        // once per open menu.
        if (activity.menuVisible) {
            activity.menuVisible = false;
            activity.menuLayout.setVisibility(View.INVISIBLE);
        }
    }

}
