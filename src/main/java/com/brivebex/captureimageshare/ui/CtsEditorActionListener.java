/*
 * Handles the keyboard action on CTSDialogActivity's tag input. On Done, an empty tag is rejected
 * with a long toast; otherwise the activity saves the tag and hides its edit layout.
 */
package com.brivebex.captureimageshare.ui;

import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.brivebex.R;

class CtsEditorActionListener implements TextView.OnEditorActionListener {
    final CTSDialogActivity activity;
    
    CtsEditorActionListener(CTSDialogActivity activity) {
        this.activity = activity;
    }
    
    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {
        switch (actionId) {
            case EditorInfo.IME_ACTION_DONE:
                String tagName = activity.tagInput.getText().toString();
                // Only an exactly empty string counts as missing, so whitespace-only input is
                // passed on to saveTag.
                boolean notInputTag = tagName.equals("");
                if (notInputTag) {
                    Toast.makeText(
                            activity.getApplicationContext(),
                            activity.r
                                    .getString(R.string.is_not_input_tag),
                            Toast.LENGTH_LONG).show();
                    // Returning true consumes Done even though nothing was saved, so TextView's
                    // default Done handling does not run.
                    return true;
                }
                
                activity.saveTag();
                activity.editLayout.setVisibility(View.GONE);
                return true;
        }
        // Any other action id returns false, which lets TextView apply its default handling.
        return false;
    }
}
