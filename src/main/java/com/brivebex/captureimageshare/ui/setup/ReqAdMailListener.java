package com.brivebex.captureimageshare.ui.setup;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

/**
 * 광고 의뢰 아이콘 핸들러
 */
class ReqAdMailListener implements View.OnClickListener {
	final ReqAdActivity activity;
	
	ReqAdMailListener(ReqAdActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		// 메일 발송을 위해 인텐트 액션으로 변경
		Uri uri = Uri.parse("mailto:contact@mail.example");
		// ACTION_SENDTO with a mailto URI offers only apps that handle email.
		Intent it = new Intent(Intent.ACTION_SENDTO, uri);
		activity.startActivity(it);
	}
}
