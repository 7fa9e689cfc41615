/*
 * Finishes the company-info activity it was given whenever its back control is clicked, returning
 * to the previous screen.
 */
package com.brivebex.captureimageshare.ui.setup;

import android.view.View;

/**
 * 뒤로가기 버튼 핸들러
 */
class CompanyInfoBackListener implements View.OnClickListener {
	final CompanyInfoActivity activity;
	
	CompanyInfoBackListener(CompanyInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Activity Stack Pop
		activity.finish();
	}
}
