/*
 * Saves the typed tag through CTSDialogActivity.saveTag and hides the editor; empty input shows a
 * long toast instead and leaves the editor open.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;
import android.widget.Toast;

import com.brivebex.R;

class TagSaveClickListener implements View.OnClickListener {
  final CTSDialogActivity activity;

  TagSaveClickListener(CTSDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // Only the exact empty string is refused; a tag of spaces still goes to saveTag.
    if (activity.tagInput.getText().toString().equals("")) {
      Toast.makeText(activity.getApplicationContext(),
          activity.r.getString(R.string.is_not_input_tag),
          Toast.LENGTH_LONG).show();
    } else {
      activity.saveTag();
      activity.editLayout.setVisibility(View.GONE);
    }
  }
}
