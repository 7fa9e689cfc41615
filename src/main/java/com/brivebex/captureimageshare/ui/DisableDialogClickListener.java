/*
 * Turns the capture dialog off: it stores ctsdialogOffCheck as false, sets AppManager's
 * popupSetting to Off, then closes the dialog and CTSDialogActivity.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

import com.brivebex.captureimageshare.AppManager;

class DisableDialogClickListener implements View.OnClickListener {
  final CTSDialogActivity activity;

  DisableDialogClickListener(CTSDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    activity.prefsEditor.putBoolean("ctsdialogOffCheck", false);
    activity.prefsEditor.commit();
    // VersionCheckThread.applyDialogSetting derives this same value from the preference.
    AppManager.getInstance().popupSetting = "Off";
    activity.dialog.cancel();
    activity.finish();
  }
}
