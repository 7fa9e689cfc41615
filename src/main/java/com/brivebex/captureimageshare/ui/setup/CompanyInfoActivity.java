/*
 * Shows the company information layout and wires its top back control to a listener that finishes
 * the activity, returning to the previous screen.
 */
package com.brivebex.captureimageshare.ui.setup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.brivebex.R;

/**
 * 회사정보
 */
public class CompanyInfoActivity extends Activity {
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout inflate
        setContentView(R.layout.setup_companyinfo_activity);

        // 상단 Back 버튼 핸들링
        findViewById(R.id.companyinfo_back_layout).setOnClickListener(backClickListener);
    }
    
	/**
	 * Built during instance initialization, before onCreate runs, so it is ready when onCreate
	 * attaches it.
	 */
	private View.OnClickListener backClickListener 			= new CompanyInfoBackListener(this);
}
