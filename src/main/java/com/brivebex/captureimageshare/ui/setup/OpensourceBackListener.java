/*
 * Closes the open-source license screen on click by calling finish() on the activity it was
 * constructed with.
 */
package com.brivebex.captureimageshare.ui.setup;

import android.view.View;

/**
 * 뒤로가기 버튼 핸들러
 */
class OpensourceBackListener implements View.OnClickListener {
	final OpensourceLicenseActivity activity;
	
	OpensourceBackListener(OpensourceLicenseActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Activity Stack Pop
		activity.finish();
	}
}
