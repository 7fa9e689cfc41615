/*
 * Builds the delete confirm dialog from the imagepopup_delete_dialog layout and wires its two
 * buttons to GridViewActivity's cancel and confirm listeners. It also looks up the image under the
 * pressed cell, so the confirm listener can act on it.
 */
package com.brivebex.captureimageshare.ui;

import android.app.Dialog;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.R;
import com.brivebex.captureimageshare.data.ImageDatabase;
import com.brivebex.log.Logger;

// 롱 클릭 시 이미지 삭제 확인 팝업창을 띄워줌.
class GridItemLongClickListener implements AdapterView.OnItemLongClickListener {
  final GridViewActivity activity;

  GridItemLongClickListener(GridViewActivity activity) {
    this.activity = activity;
  }

  @Override
  public boolean onItemLongClick(AdapterView<?> parent, View view,
                                 int position, long id) {
    LinearLayout confirmLayout;
    LinearLayout btnLinearLayout;
    Button btn;
    TextView textView;
    Resources resource;
    long imageId;
    ImageDatabase db;

    Logger.debug("GridViewActivity", "pos: " + position);
    confirmLayout = (LinearLayout) View.inflate(activity.context,
        R.layout.imagepopup_delete_dialog, null);
    // The layout's child at index 4 is the button row and index 2 the message text; reordering the
    // layout's children breaks these casts.
    btnLinearLayout = (LinearLayout) confirmLayout.getChildAt(4);
    btn = (Button) btnLinearLayout.getChildAt(0);
    btn.setOnClickListener(activity.deleteCancelClickListener);
    // Children 0 and 2 of the button row are the cancel and confirm buttons; child 1 is not used.
    btn = (Button) btnLinearLayout.getChildAt(2);
    btn.setOnClickListener(activity.deleteConfirmClickListener);
    resource = activity.getResources();
    textView = (TextView) confirmLayout.getChildAt(2);
    textView.setText(resource.getString(R.string.deletepopup_grid_contents));
    // The adapter maps the position to a database id, and the row read for that id is kept in
    // selectedImage for the confirm listener.
    imageId = activity.tagAdapter.getImageId(position);
    db = ImageDatabase.getInstance(activity.context);
    activity.selectedImage = db.getImageById(imageId);
    // Each long press replaces activity.dialog with a new Dialog; the title bar is removed and the
    // window background made transparent, so only the layout shows.
    activity.dialog = new Dialog(activity.context);
    activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    activity.dialog.setContentView(confirmLayout);
    activity.dialog.setCancelable(true);
    activity.dialog.getWindow().setBackgroundDrawable(
        new ColorDrawable(Color.TRANSPARENT));
    // The back key can still close the dialog, but a touch outside it cannot.
    activity.dialog.setCanceledOnTouchOutside(false);
    activity.dialog.show();
    // Returning true consumes the long press, so GridItemClickListener's item click does not also
    // fire.
    return true;
  }
}
