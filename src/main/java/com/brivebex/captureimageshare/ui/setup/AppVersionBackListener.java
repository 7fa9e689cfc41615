/*
 * Closes the version-info screen when its back control is clicked, by calling finish() on the
 * activity given at construction.
 */
package com.brivebex.captureimageshare.ui.setup;

import android.view.View;

/**
 * 뒤로가기 버튼 핸들러
 */
class AppVersionBackListener implements View.OnClickListener {
	final AppVersionInfoActivity activity;
	
	AppVersionBackListener(AppVersionInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Activity Stack Pop
		activity.finish();
	}
}
