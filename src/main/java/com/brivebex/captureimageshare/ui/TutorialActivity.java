/*
 * Tutorial page shown without a title bar. Its only wired control, the close button, is handled by
 * TutorialFinishClickListener, and start and stop are reported to EasyTracker.
 */
package com.brivebex.captureimageshare.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;

import com.brivebex.R;

public class TutorialActivity extends Activity {
    public final String logTag = "TutorialActivity";
    
    private View.OnClickListener closeClickListener = new TutorialFinishClickListener(this);
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView; called after it, the platform
        // throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.tutorial_layout);
        
        final ImageButton closeBtn = (ImageButton)findViewById(R.id.tutorial_x_btn);
        closeBtn.setOnClickListener(closeClickListener);
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Starting the EasyTracker here and stopping it in onStop pair each visible period of the
        // tutorial.
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
    }
}
