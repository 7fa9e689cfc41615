/*
 * Starts a tag search when the keyboard's search action is pressed.
 */
package com.brivebex.captureimageshare.ui;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
  final MainActivity activity;

  SearchEditorActionListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
    boolean handled = false;
    // Only IME_ACTION_SEARCH is handled; returning false for any other action leaves it to the
    // text view's default behavior.
    switch (actionId) {
      case EditorInfo.IME_ACTION_SEARCH:
        activity.searchTag();
        handled = true;
        break;
    }
    return handled;
  }
}
