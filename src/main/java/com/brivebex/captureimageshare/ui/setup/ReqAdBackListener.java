/*
 * Finishes the ad-request activity passed at construction when its back control is clicked,
 * returning to the previous screen.
 */
package com.brivebex.captureimageshare.ui.setup;

import android.view.View;

/**
 * 뒤로가기 버튼 핸들러
 */
class ReqAdBackListener implements View.OnClickListener {
	final ReqAdActivity activity;
	
	ReqAdBackListener(ReqAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Activity Stack Pop
		activity.finish();
	}
}
