/*
 * Deletes the tag chosen by MainActivity's long press, together with every image stored under it,
 * then reloads the tag lists and closes the confirm dialog.
 */
package com.brivebex.captureimageshare.ui;

import android.view.View;

import com.brivebex.captureimageshare.AppManager;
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

    // This relies on selectedTag having been set by ImageDeleteDialogListener when it showed this
    // dialog.
    info = activity.selectedTag;
    tagName = info.tagName;
    db = ImageDatabase.getInstance(activity.context);
    db.deleteTag(tagName);
    db.deleteImageByTag(tagName);
    // AppManager's cached lists must drop the tag too, or a later save under it finds it there.
    AppManager.getInstance().loadTags(activity.context);
    // The adapter reloads from the database after both deletes, so the redrawn list no longer
    // shows the tag.
    activity.tagAdapter.loadTagsFromDb();
    activity.tagAdapter.notifyDataSetChanged();
    activity.popupDialog.cancel();
  }
}
