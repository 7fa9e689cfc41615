/*
 * Closes the help screen by finishing its HelpDialogActivity when the attached view is clicked.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

class HelpDialogCloseListener implements View.OnClickListener {

    final HelpDialogActivity activity;

    HelpDialogCloseListener(HelpDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
