package com.brivebex.captureimageshare.ui.setup;

import android.widget.CompoundButton;

import com.brivebex.R;
import com.brivebex.captureimageshare.AppManager;

/**
 * 연동설정 활성/비활성 기능
 */
class IMnoteCheckedListener implements CompoundButton.OnCheckedChangeListener {
	final IMnotePopupOnOffActivity activity;
	
	IMnoteCheckedListener(IMnotePopupOnOffActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
		// 어플 관련 정보를 가져옴
		AppManager app = AppManager.getInstance();
		
		// 체크박스 아이디를 가져옴
		int checkId = buttonView.getId();
		
		// 체크박스 아이디별 실행부분 나눔
		switch(checkId) {
		// Only this checkbox id is handled. Any other id changes nothing.
		case R.id.onoff_checkbox:	// 연동설정 활성/비활성 기능
			if(isChecked == true) {
				// 체크박스 활성
				activity.prefsEditor.putBoolean("ctsdialogOffCheck", true);
				// The stored flag and popupSetting are set in the same branch so they always agree.
				app.popupSetting = "On";
			}
			else {
				// 체크박스 비활성
				activity.prefsEditor.putBoolean("ctsdialogOffCheck", false);
				app.popupSetting = "Off";
			}
			// 수정된 부분을 적용
			activity.prefsEditor.commit();
			// commit() writes synchronously on the calling thread.
			break;
		}
	}
}
