/*
 * Runs on its own thread, started by ServiceHandler for message 2, to fetch the most recent
 * non-bookmark URL from the browser provider URI it is given. It stores that URL and the image id
 * in AppManager, waits two seconds, copies the URL to the clipboard through the service, and, when
 * the popup setting is off, sends message 4 so ServiceHandler saves the image record with this
 * URL.
 */
package com.brivebex.captureimageshare.service;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.Message;

import com.brivebex.captureimageshare.AppManager;
import com.brivebex.log.ErrorLogger;
import com.brivebex.log.Logger;

import java.util.Calendar;

class BrowserHistoryReader implements Runnable {

    final CatchNewImageService service;
    public BrowserHistoryReader(CatchNewImageService service,long currentImageId,Uri uri) {
        this.service = service;
        this.currentImageId = currentImageId;
        this.uri = uri;
    }
    public long currentImageId;
    public Uri uri;
    public String lastUrl;
    
    /**
     * Takes the last row the query returns (no sort order is given) and returns its URL; with no
     * rows, or on any exception, including a null cursor, the empty string is returned.
     */
    private String readLatestUrl(Uri uri) {
        String lastUrl = "";
        Cursor mCur = null;
        
        try {
            String[] projection = new String[] { "title", "url", "date" };
            // The selection keeps only rows whose bookmark column is 0, so only history entries
            // are read.
            mCur = service.getContentResolver().query(uri, projection, "bookmark = 0", null, null);
            mCur.moveToLast();
            long currentTime = System.currentTimeMillis();
            Calendar gc = Calendar.getInstance();
            gc.setTimeInMillis(currentTime);
            Logger.warn(CatchNewImageService.tag, "currentTime: " + gc.getTime().toString());
            
            if (mCur.getCount() > 0) 
            {
                String title = mCur.getString(mCur.getColumnIndex("title"));
                lastUrl = mCur.getString(mCur.getColumnIndex("url"));
                gc.setTimeInMillis(Long.parseLong(mCur.getString(mCur.getColumnIndex("date"))));
                Logger.warn("MainActivity.java | send", "|" + title + " | " + lastUrl + "|" + gc.getTime().toString());
              }

        } catch (Exception e) {
            ErrorLogger.logException(CatchNewImageService.tag, e);
        }
        finally{
            if(mCur!=null)
                mCur.close();
        }
        return lastUrl;
    }

    @Override
    public void run() {
        // 루퍼 준비
        Looper.prepare();
        lastUrl = readLatestUrl(uri);
        AppManager appManager = AppManager.getInstance();
        // Shared state: other code can read browserUrl and currentImageId from the AppManager
        // singleton after this thread sets them.
        appManager.browserUrl = lastUrl;
        appManager.currentImageId = currentImageId;

        //타이밍 지연을 위한 sleep
        try {
            Thread.sleep(2000);
        } catch (InterruptedException e) {
            ErrorLogger.logException(CatchNewImageService.tag, e);
        }
        // An empty URL still reaches the clipboard, where it becomes only the service's suffix
        // text.
        service.copyToClipboard(appManager.browserUrl);
        SharedPreferences sp = service.getSharedPreferences("Captureri", Context.MODE_PRIVATE);
        // The setting defaults to true when never saved, so message 4 is sent only after it has
        // been explicitly turned off.
        boolean popUpCheck = sp.getBoolean("ctsdialogOffCheck", true);
        // Message 4 makes ServiceHandler insert the record with this URL. This
        // stands in for the dialog when the popup is off.
        if (!popUpCheck) 
        {	
        	Message msg = Message.obtain();
        	msg.what = 4;
        	msg.obj = lastUrl;
        	service.serviceHandler.sendMessage(msg);        
        }
        Logger.verbose(CatchNewImageService.tag, "AppManager의 currentImageId: " + appManager.currentImageId);
        Logger.verbose(CatchNewImageService.tag, "AppManager의 browserUrl: " + appManager.browserUrl);
    }
}
