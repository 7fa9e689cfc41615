/*
 * Commits type 1002 to the shared preferences, then starts a crop of the file at
 * CTSDialogActivity.imagePath with request code 1010, so the result returns to that activity.
 */
package com.brivebex.captureimageshare.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import java.io.File;

class CropClickListener implements View.OnClickListener {
  final CTSDialogActivity activity;

  CropClickListener(CTSDialogActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View v) {
    // The type is committed before the crop starts; ShareClickListener reads 1002 from it to label
    // a share as after cropping.
    activity.prefsEditor.putInt("type", 1002);
    activity.prefsEditor.commit();
    File f = new File(activity.imagePath);
    Uri imageUri = Uri.fromFile(f);
    com.android.camera.CropIntentBuilder cropIntent = new com.android.camera.CropIntentBuilder(0, 0, imageUri);
    cropIntent.setSourceImage(imageUri);
    Intent intent = cropIntent.getIntent(activity.context);
    activity.startActivityForResult(intent, 1010);
  }
}
