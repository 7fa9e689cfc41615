/*
 * Displays the Apache license text from the app assets in a TextView, with a back control that
 * finishes the activity. onCreate reads the asset through readAssetFile and keeps an empty string
 * if reading throws.
 */
package com.brivebex.captureimageshare.ui.setup;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivebex.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 오픈소스 라이센스 정보
 */
public class OpensourceLicenseActivity extends Activity {
	private String licenseText;
	/**
	 * assets 파일 읽기
	 */
	private String readAssetFile(String name) throws IOException {
		InputStream is = getAssets().open(name);
		int size = is.available();
		byte[] buffer = new byte[size];
		is.read(buffer);
		is.close();
		return new String(buffer);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // layout inflate
        setContentView(R.layout.setup_license_activity);

        // 상단 Back 버튼 핸들링
        findViewById(R.id.license_back_layout).setOnClickListener(backClickListener);
        
        // Preset to empty so the TextView receives an empty text rather than null when the asset
        // cannot be read.
        licenseText = "";
        TextView opensourceLicense = (TextView)findViewById(R.id.setup_license_textview);
        
        try {
        	// Apache 라이센스 정보표시
			licenseText = readAssetFile("apache_license.txt");
		} catch (Exception e) {
			// Any failure is only printed; the screen still opens with empty license text.
			e.printStackTrace();
		}
        
        // TextView에 텍스트 정보들 나타냄
        opensourceLicense.setText(licenseText);
    }
	
	private View.OnClickListener backClickListener 			= new OpensourceBackListener(this);
}
