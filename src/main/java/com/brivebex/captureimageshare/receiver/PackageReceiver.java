/*
 * Reacts to package broadcasts: on an install or update it refreshes the folder path held by
 * AppManager and starts CatchNewImageService, while a removal is only logged and any other action
 * is ignored.
 */
package com.brivebex.captureimageshare.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.service.CatchNewImageService;
import com.brivebex.log.Logger;

public class PackageReceiver extends BroadcastReceiver{
	public final String tag = "PackageReceiver";
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		
		AppManager  appManager = AppManager.getInstance();
		// Both added and replaced lead to the same start, so the image service runs again after
		// the app is installed or updated without being opened.
		if(action.equals("android.intent.action.PACKAGE_ADDED") || action.equals("android.intent.action.PACKAGE_REPLACED")) {
			appManager.updateFolderPath(context);
			Intent serviceIntent = new Intent(context, CatchNewImageService.class);
			context.startService(serviceIntent);
			Logger.debug(tag,"설치 혹은 업데이트 리시버!!!");
		}
		else if(action.equals("android.intent.action.PACKAGE_REMOVED")) {
			Logger.debug(tag,"삭제 리시버!!!");
		}
	}

}
