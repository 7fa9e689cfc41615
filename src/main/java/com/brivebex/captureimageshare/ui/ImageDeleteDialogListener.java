/*
 * Builds the same confirm dialog as GridItemLongClickListener, but with MainActivity's listeners
 * and text, and it records the pressed tag instead of an image. The tag's name and count are read
 * back from the row's own TextViews, which are stored as view tags under R.id.tag_name and
 * R.id.tag_cnt. They are kept in selectedTag, which DeleteImageClickListener reads.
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
import com.brivebex.captureimageshare.data.model.TagInfoVO;

/**
 * 롱 클릭 시 super imnote 에 적재된 image의 모든 정보를
 * 삭제하기 위하여 정보 삭제 확인 dialog를 띄워주는 클릭 리스너
 */
class ImageDeleteDialogListener implements AdapterView.OnItemLongClickListener {
  final MainActivity activity;

  ImageDeleteDialogListener(MainActivity activity) {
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

    confirmLayout = (LinearLayout) View.inflate(activity.context,
        R.layout.imagepopup_delete_dialog, null);
    // Index 4 of the layout is the button row and index 2 the message; cancel is button 0 and
    // confirm is button 2.
    btnLinearLayout = (LinearLayout) confirmLayout.getChildAt(4);
    btn = (Button) btnLinearLayout.getChildAt(0);
    btn.setOnClickListener(activity.deleteCancelClickListener);
    btn = (Button) btnLinearLayout.getChildAt(2);
    btn.setOnClickListener(activity.deleteConfirmClickListener);

    resource = activity.context.getResources();
    textView = (TextView) confirmLayout.getChildAt(2);
    textView.setText(resource.getString(R.string.deletepopup_main_contents));
    // The row view must carry TextViews under both tag keys, or the cast or the getText call
    // fails.
    String tagText = ((TextView) view.getTag(R.id.tag_name)).getText()
        .toString();
    String tagCntStr = ((TextView) view.getTag(R.id.tag_cnt)).getText()
        .toString();
    // "(개수)" 형식의 텍스트에서 개수만 추출한다.
    int cnt = Integer.parseInt(tagCntStr.substring(1,
        tagCntStr.indexOf(")")));
    // For a count text of "(12)", substring(1, 3) gives "12", so the tag is stored with count 12;
    // text without ")" or with non-digits throws before this point.
    activity.selectedTag = new TagInfoVO(tagText, cnt);
    // This dialog is held in popupDialog, not dialog; DeleteImageClickListener and
    // DialogCancelClickListener close it through that field.
    activity.popupDialog = new Dialog(activity.context);
    activity.popupDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
    activity.popupDialog.setContentView(confirmLayout);
    activity.popupDialog.setCancelable(true);
    activity.popupDialog.getWindow().setBackgroundDrawable(
        new ColorDrawable(Color.TRANSPARENT));
    activity.popupDialog.setCanceledOnTouchOutside(false);
    activity.popupDialog.show();
    // Returning true consumes the long press, so a plain item click does not also fire.
    return true;
  }
}
