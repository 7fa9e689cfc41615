package com.brivebex.captureimageshare.ui;

import android.view.View;

import com.brivebex.captureimageshare.data.ImageDatabase;
import com.brivebex.captureimageshare.data.model.TagInfoVO;

class DeleteImageClickListener implements View.OnClickListener {
  final MainActivity activity;

  DeleteImageClickListener(MainActivity activity) {
    this.activity = activity;
  }

  @Override
  public void onClick(View view) {
    String tagName;
    ImageDatabase db;
    TagInfoVO info;

    // Set by the long-press listener before this dialog was shown.
    info = activity.helper;
    tagName = info.tagName;
    db = ImageDatabase.getInstance(activity.context);
    // Removes the tag, then every image stored under it.
    db.deleteTag(tagName);
    db.deleteImageByTag(tagName);
    // Reload before notifying, or the list redraws stale rows.
    activity.tagAdapter.loadTagsFromDb();
    activity.tagAdapter.notifyDataSetChanged();
    activity.popupDialog.cancel();
  }
}
