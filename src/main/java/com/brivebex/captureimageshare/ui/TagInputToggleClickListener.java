/*
 * Shows or hides CTSDialogActivity's tag editor on each click, moving the focus and the soft
 * keyboard with it.
 */
package com.brivebex.captureimageshare.ui;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.LinearLayout;

import com.brivebex.R;

class TagInputToggleClickListener implements View.OnClickListener {
  final CTSDialogActivity activity;

  TagInputToggleClickListener(CTSDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    InputMethodManager imm;
    LinearLayout imageLayout;
    LinearLayout btnLayout;
    LinearLayout.LayoutParams params;
    imm = (InputMethodManager) activity
        .getSystemService(Context.INPUT_METHOD_SERVICE);
    // tagInputVisible tracks whether the tag editor is open, and each click flips it.
    if (!activity.tagInputVisible) {
      activity.tagInputVisible = true;
      activity.editLayout.setVisibility(View.VISIBLE);
      // Focus goes to tagInput before showSoftInput, which needs a focused view to attach the
      // keyboard to.
      activity.tagInput.requestFocus();
      imageLayout = (LinearLayout) activity
          .findViewById(R.id.ctsdialog_imageview_linear);
      // Opening sets the image block's top margin and the button row's bottom margin to 7 pixels;
      // the else branch leaves them as they were set.
      params = (LinearLayout.LayoutParams) imageLayout.getLayoutParams();
      params.topMargin = 7;
      imageLayout.setLayoutParams(params);
      btnLayout = (LinearLayout) activity
          .findViewById(R.id.ctsdialog_btns_linear);
      params = (LinearLayout.LayoutParams) btnLayout.getLayoutParams();
      params.bottomMargin = 7;
      btnLayout.setLayoutParams(params);
      imm.showSoftInput(activity.tagInput, 0);
    } else {
      activity.tagInputVisible = false;
      // GONE rather than INVISIBLE lets the layout take back the editor's space.
      activity.editLayout.setVisibility(View.GONE);
      imm.hideSoftInputFromWindow(activity.tagInput.getWindowToken(), 0);
    }
  }
}
