/*
 * Runs on the service's looper and dispatches the message codes used by the service and its
 * helpers: 1 checks for a new image, 2 starts BrowserHistoryReader for a URI, 3 stores the image
 * path and arms one browser observer, and 4 and 5 save the stored image with or without a URL. The
 * path set by 3 or 5 is kept in pendingPath for insertImageRecord.
 */
package com.brivebex.captureimageshare.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.data.ImageDatabase;
import com.brivebex.captureimageshare.data.model.ImageInfoVO;
import com.brivebex.log.Logger;

import java.io.File;
import java.util.List;

class ServiceHandler extends Handler {

	ServiceHandler(CatchNewImageService service) {
		super();
		this.service = service;
	}

	final CatchNewImageService service;
	/**
	 * Set by message 3 or 5 before insertImageRecord reads it; message 4 relies on a path stored
	 * earlier by message 3.
	 */
	private String pendingPath;

	private void insertImageRecord(String url) {
		File file = new File(pendingPath);
		String imageName = file.getName();
		// Each new record gets the tag etc; url is null when no browser was in the foreground.
		ImageInfoVO imageInfo = new ImageInfoVO(service.currentImageId, pendingPath, imageName, "etc", url);
		AppManager manager = AppManager.getInstance();
		// Loaded before the insert, so the cached list holds the new record once.
		List<ImageInfoVO> list = manager.getImageInfoList(service.getApplicationContext());
		boolean insertCheck = ImageDatabase.getInstance(service.getApplicationContext()).insertImage(imageInfo);

		Logger.debug(CatchNewImageService.tag, "여기 옴? insertCheck: " + insertCheck);
		if (insertCheck) {
			// Index 0 puts the new record at the front of the cached list, and the two preference
			// flags mark that images and tags have changed.
			list.add(0, imageInfo);
			manager.retainTag("etc", service.getApplicationContext());

			SharedPreferences pref = service.getSharedPreferences("Captureri", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = pref.edit();
			editor.putBoolean("addImage", true);
			editor.putBoolean("changeTag", true);
			editor.commit();
		}
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 1) {
			service.checkNewImage();
        }
        else if (msg.what == 2) {
        	Logger.verbose(CatchNewImageService.tag, "핸들러에서 현재 브라우저 정보 입력");
        	Uri historyUri = (Uri) msg.obj;
        	BrowserHistoryReader browserHistoryReader = new BrowserHistoryReader(service,service.currentImageId, historyUri);
            new Thread(browserHistoryReader).start();
        }
        else if(msg.what == 3) {
            // Calling the observer directly after arming its flag forwards the bookmarks URI at
            // once, without waiting for a provider change.
            pendingPath = (String) msg.obj;
            if(msg.arg1 == 1021) {  
                service.checkChromeHistory = true;
				service.chromeObserver.onChange(true);
            }
            else if(msg.arg1 == 1020) {
                service.checkIEHistory = true;
				service.ieObserver.onChange(true);
            }
        }
        else if(msg.what == 4) {
        	insertImageRecord((String)msg.obj);
        }        
        else if(msg.what == 5) {
            pendingPath = (String) msg.obj;
            // No browser was found, so the record is saved with a null URL.
            insertImageRecord(null);
        }
    }
}
