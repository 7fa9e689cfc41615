/*
 * Handles the back control on the popup on/off screen by finishing that activity, which pops it
 * off the activity stack.
 */
package com.brivebex.captureimageshare.ui.setup;

import android.view.View;

/**
 * 뒤로가기 버튼 핸들러
 */
class IMnotePopupBackListener implements View.OnClickListener {
	final IMnotePopupOnOffActivity activity;
	
	IMnotePopupBackListener(IMnotePopupOnOffActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// Activity Stack Pop
		activity.finish();
	}
}
