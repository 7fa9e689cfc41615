package com.brivebex.captureimageshare.ui.setup;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.brivebex.R;
import com.brivebex.captureimageshare.AppManager;
import com.brivebex.log.ErrorLogger;
import com.brivebex.log.Logger;

/**
 * 어플 버전정보
 */
public class AppVersionInfoActivity extends Activity {
	// 컨텍스트저장
	private Context context;
	
	/**
	 * Runs once per creation. The back and update listeners are field initializers, so they
	 * already exist here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Layout Inflate
		setContentView(R.layout.setup_appversioninfo_activity);
		
		// Context 얻어옴
		context = getApplicationContext();
		
		String versionName = null;
		try {
			// 현재 사용중인 버전, PackageManager 객체를 이용해서 가져오기
			PackageManager packageManager = context.getPackageManager();
			// Flag 0 asks for no extra package details, since only versionName is read for this
			// app's own package.
			PackageInfo packageInfo = packageManager.getPackageInfo(context.getPackageName(), 0);
			// The prefix turns a versionName of "1.2" into "v1.2".
			versionName = "v" + packageInfo.versionName;
			Logger.debug("AppVersionInfoActivity", "packageInfo: "+packageInfo.toString()+"version: "+versionName);
		} catch (PackageManager.NameNotFoundException e) {
			ErrorLogger.logException("AppVersionInfoActivity", e);
		}
		
		// 뒤로가기 버튼 누를시 액티비티 종료
		findViewById(R.id.appversioninfo_back_layout).setOnClickListener(backClickListener);
		
		// 현재 버전
		TextView curVersionText = (TextView)findViewById(R.id.cur_ver_text);
		curVersionText.setText(versionName);
		
		// 최신버전 확인하기
		TextView versionGotoUpdate = (TextView)findViewById(R.id.check_latest_ver);
		versionGotoUpdate.setOnClickListener(checkLatestClickListener);
		
		// 최신업데이트 안내
		TextView newVersionMsg = (TextView)findViewById(R.id.new_ver);
		TextView newVersion = (TextView)findViewById(R.id.new_ver_text);
		
		// 앱관련 정보를 가져옴
		AppManager app = AppManager.getInstance();
		
		// 새로운 버전정보 가져옴
		String newVersionName = app.latestVersion;
		
		// 새로운 버전정보가 없을경우
		if(newVersionName == null) {
			// 최신업데이트 안내표시안함
			newVersionMsg.setVisibility(View.INVISIBLE);
			// With no newer version name, the notice is made INVISIBLE rather than GONE, so it
			// still takes its layout space.
			newVersion.setVisibility(View.INVISIBLE);
			
			// 업데이트 버튼 활성화
			versionGotoUpdate.setVisibility(View.VISIBLE);
		}
		// 새로운 버전이 있을경우
		else {
			// 최신업데이트로안내 메시지 수정
			newVersion.setText("v"+newVersionName);
			// Only the label changes. The click listener set above stays the same in both
			// branches.
			versionGotoUpdate.setText("최신버전으로 업데이트");
			
			// 업데이트 버튼 활성화
			versionGotoUpdate.setVisibility(View.VISIBLE);
		}
	}
	
	private View.OnClickListener backClickListener 			= new AppVersionBackListener(this);
	
	private View.OnClickListener checkLatestClickListener = new CheckLatestVersionListener(this);
}
