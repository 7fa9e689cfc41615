/*
 * Builds and shows the delete confirmation dialog for the image popup. It inflates the dialog
 * layout, wires its cancel and confirm buttons to the activity's delete listeners and sets the
 * message text. The new Dialog is stored in activity.dialog, which is where the cancel and confirm
 * listeners reach it to close it later.
 */
package com.brivebex.captureimageshare.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.R;

class ImagePopupDeleteListener implements View.OnClickListener {

    final ImagePopupActivity activity;

    ImagePopupDeleteListener(ImagePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        LinearLayout dialogLayout = (LinearLayout)View.inflate(activity.context, R.layout.imagepopup_delete_dialog, null);
        // Children are found by index, so the layout must keep the button row at child 4, with
        // cancel at index 0 and confirm at index 2. Reordering the XML breaks these casts.
        LinearLayout linearLayout = (LinearLayout)dialogLayout.getChildAt(4);
        Button cancelBtn = (Button)linearLayout.getChildAt(0);
        cancelBtn.setOnClickListener(activity.deleteCancelClickListener);
        Button confirmBtn = (Button)linearLayout.getChildAt(2);
        confirmBtn.setOnClickListener(activity.deleteConfirmClickListener);

        // The message view must stay at child 2 of the root layout for this cast to hold.
        TextView text = (TextView)dialogLayout.getChildAt(2);
        text.setText(activity.getResources().getString(R.string.deletepopup_grid_contents));

        // Each click creates a new Dialog and overwrites the activity's reference to the previous
        // one.
        activity.dialog = new Dialog(activity.context);
        activity.dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        activity.dialog.setContentView(dialogLayout);
        activity.dialog.setCancelable(true);
        activity.dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back still cancels the dialog because setCancelable is true, but a touch outside it does
        // not.
        activity.dialog.setCanceledOnTouchOutside(false);
        activity.dialog.show();
    }
}
