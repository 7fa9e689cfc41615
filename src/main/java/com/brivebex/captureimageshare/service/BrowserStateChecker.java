/*
 * Runs on a background thread per new screenshot to find which browser process is in the
 * foreground and tells ServiceHandler. A foreground browser gives message 3 with arg1 set to 1020
 * or 1021 and the image path. With no browser and the popup off it sends message 5 so the image is
 * saved without a URL; otherwise it sends a message whose what stays 0.
 */
package com.brivebex.captureimageshare.service;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Message;

import com.brivebex.log.Logger;

import java.util.List;

class BrowserStateChecker implements Runnable {
	final CatchNewImageService service;
	
	public BrowserStateChecker(CatchNewImageService service, String imagePath) {
	    this.service = service;
        this.imagePath = imagePath;
    }
    private String imagePath;

	private int detectBrowser() {
		boolean isRunningIE = false;
		boolean isRunningChrome = false;
		ActivityManager am = (ActivityManager) service
				.getSystemService(Context.ACTIVITY_SERVICE);
		List<RunningAppProcessInfo> aList = am.getRunningAppProcesses();

		// 기본 브라우저
		for (RunningAppProcessInfo appInfo : aList) {
			// Both checks run for every process, so if both browsers were foreground the one met
			// later in the list wins, because each branch clears the other flag.
			if (appInfo.processName.equals("com.android.browser")
					&& appInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isRunningIE = true;
				isRunningChrome = false;
			}
			// 크롬 브라우저
			if (appInfo.processName.equals("com.android.chrome")
					&& appInfo.importance == RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
				isRunningChrome = true;
				isRunningIE = false;
			}
		}
		// 1020 stands for the process named com.android.browser, 1021 for com.android.chrome, and
		// 1022 for neither in the foreground.
		if (isRunningIE) {
			return 1020;
		} else if (isRunningChrome) {
			return 1021;
		} else{
		    return 1022;
		}
	}

    @Override
    public void run() {
        int result = detectBrowser();
        Message msg = Message.obtain();
        if(result != 1022) {
            msg.what = 3;
            msg.obj = imagePath;

            if(result == 1021){
                Logger.debug(CatchNewImageService.tag, "프로세스 옵저버: 크롬");
                msg.arg1 = 1021;
            }
            else if(result == 1020){
                msg.arg1 = 1020;
            }
        }
		else{
            // When the popup setting is on (the default), what stays 0 and ServiceHandler has no
            // branch for it, so the message does nothing; ReadyCTSDialogActivity is then the path
            // that handles the image.
            SharedPreferences sp = service.getSharedPreferences("Captureri", Context.MODE_PRIVATE);
            boolean popUpCheck = sp.getBoolean("ctsdialogOffCheck", true);
            if (!popUpCheck) 
            {
                msg.what = 5;
                msg.obj = imagePath;
            }
        }

        service.serviceHandler.sendMessage(msg);
    }
}
