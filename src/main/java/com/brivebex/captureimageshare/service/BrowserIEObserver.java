/*
 * Watches the ieBookmarksUri provider and, when checkIEHistory has been armed by ServiceHandler,
 * forwards one change as message 2 carrying the URI, which makes the handler start a
 * BrowserHistoryReader for it.
 */
package com.brivebex.captureimageshare.service;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.brivebex.log.Logger;

class BrowserIEObserver extends ContentObserver {

    BrowserIEObserver(CatchNewImageService service, Handler handler) {
        super(handler);
        this.service = service;
    }
    final CatchNewImageService service;
    @Override
    public void onChange(boolean selfChange) {
        Logger.debug(CatchNewImageService.tag, "BrowserIEObserver! Not Uri");
        // With no URI given, the registered bookmarks URI is used instead.
        onChange(selfChange, service.ieBookmarksUri);
    }
    
    @Override   
    public void onChange(boolean selfChange, Uri uri) {
        Logger.debug(CatchNewImageService.tag, "BrowserIEObserver! URI = " + uri);
        if(service.checkIEHistory){
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = uri;
            service.serviceHandler.sendMessage(msg);
            // One-shot: disarming here means only the first change per screenshot reaches the
            // handler.
            service.checkIEHistory = false;
         }
    }
}
