/*
 * Lets the user switch the popup setting on or off through a checkbox backed by the private
 * preference file "Captureri". onCreate opens the preferences and their editor, attaches the back
 * and checkbox listeners, then checks the box when the stored flag allows; IMnoteCheckedListener
 * writes each change through the shared public editor.
 */
package com.brivebex.captureimageshare.ui.setup;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.brivebex.R;

/**
 * IMnote 연동에 대하여
 */
public class IMnotePopupOnOffActivity extends Activity {
	public SharedPreferences prefs;
	public SharedPreferences.Editor prefsEditor;

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        // 환경설정파일 가져옴
		prefs = getSharedPreferences("Captureri",MODE_PRIVATE);
		// Must exist before the checkbox listener is attached, since that listener puts and
		// commits through this editor.
		prefsEditor = prefs.edit();

        // layout inflate
        setContentView(R.layout.setup_imnotepopuponoff_activity);

        // 상단 Back 버튼 핸들링
        findViewById(R.id.popuponoff_back_layout).setOnClickListener(backClickListener);
        
        // 연동설정 활성/비활성 리스너지정
		CheckBox onoffCheckbox = (CheckBox)findViewById(R.id.onoff_checkbox);
		onoffCheckbox.setOnCheckedChangeListener(checkedChangeListener);
		
		// 대화상자실행 활성/비활성 체크
		if(prefs.getBoolean("ctsdialogOffCheck", true) == true) {
			// Checked 처리
			onoffCheckbox.setChecked(true);
		}
    }
    
	private View.OnClickListener backClickListener 			= new IMnotePopupBackListener(this);
	private CompoundButton.OnCheckedChangeListener checkedChangeListener 	= new IMnoteCheckedListener(this);
}
