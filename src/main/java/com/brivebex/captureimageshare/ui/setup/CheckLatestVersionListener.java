/*
 * Click handler on the version-info screen that starts an ACTION_VIEW intent for the market
 * details URI from AppVersionInfoActivity. Unlike the splash's update handler, it leaves its
 * screen open.
 */
package com.brivebex.captureimageshare.ui.setup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 최신버전 확인 핸들러: 마켓의 앱 페이지를 연다.
 */
class CheckLatestVersionListener implements View.OnClickListener {
	final AppVersionInfoActivity activity;

	CheckLatestVersionListener(AppVersionInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		Intent openStore = new Intent("android.intent.action.VIEW");
		openStore.setData(Uri.parse("market://details?id=com.brivebex"));
		activity.startActivity(openStore);
	}
}
