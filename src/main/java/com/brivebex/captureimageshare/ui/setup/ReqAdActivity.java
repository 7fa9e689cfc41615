/*
 * Shows the ad-request screen, whose back control finishes the activity and whose request icon
 * starts a mail-compose intent through ReqAdMailListener.
 */
package com.brivebex.captureimageshare.ui.setup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.brivebex.R;

/**
 * 광고 의뢰
 */
public class ReqAdActivity extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout inflate
        setContentView(R.layout.setup_reqad_activity);

        // 상단 Back 버튼 핸들링
        findViewById(R.id.reqad_back_layout).setOnClickListener(backClickListener);
        
        // 광고 의뢰아이콘 핸들링
        ImageView reqAdheading = (ImageView)findViewById(R.id.reqad_req_btn);
        reqAdheading.setOnClickListener(reqClickListener);
        
    }
    
	private View.OnClickListener backClickListener 			= new ReqAdBackListener(this);
	/**
	 * On click it starts an ACTION_SENDTO mailto intent; both listener fields are created before
	 * onCreate and hold this activity.
	 */
	private View.OnClickListener reqClickListener			= new ReqAdMailListener(this);
	
}
