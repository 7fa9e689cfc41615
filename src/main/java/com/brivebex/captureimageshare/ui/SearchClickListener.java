/*
 * Runs MainActivity.searchTag when the search button is clicked; SearchEditorActionListener
 * reaches the same method from the keyboard.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

import com.brivebex.log.Logger;

class SearchClickListener implements View.OnClickListener {
  final MainActivity activity;

  SearchClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    Logger.debug("MainActivity", "태그 검색 버튼 리스터");
    activity.searchTag();
  }
}
