/*
 * Forwards imageId, imageName and imagePath from its own launch intent to CTSDialogActivity, then
 * finishes itself once it is paused.
 */
package com.brivebex.captureimageshare.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

/**
 * CTS 다이얼로그 호출하는 브릿지 Activity
 */
public class ReadyCTSDialogActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        final Intent intent = getIntent();
        Intent sendIntent = new Intent(ReadyCTSDialogActivity.this, CTSDialogActivity.class);
        // imageId defaults to 0 when absent. CLEAR_TOP drops activities above an existing
        // CTSDialogActivity, and NO_ANIMATION suppresses the transition.
        sendIntent.putExtra("imageId", intent.getLongExtra("imageId", 0L));
        sendIntent.putExtra("imageName", intent.getStringExtra("imageName"));
        sendIntent.putExtra("imagePath", intent.getStringExtra("imagePath"));
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        sendIntent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
        startActivity(sendIntent);
        super.onCreate(savedInstanceState);
    }
    
    @Override
    protected void onPause() {
        super.onPause();
        // Finishing on pause keeps this bridge out of the back stack once the dialog covers it.
        finish();
    }
}
