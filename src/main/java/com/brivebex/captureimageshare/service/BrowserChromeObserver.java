/*
 * Watches the chromeBookmarksUri provider and, once armed, reports one change to the service
 * handler as message 2 with the changed URI. The flag checkChromeHistory is set by ServiceHandler
 * just before it calls onChange directly, so only the first change after a screenshot is
 * forwarded.
 */
package com.brivebex.captureimageshare.service;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.brivebex.log.Logger;

class BrowserChromeObserver extends ContentObserver {

    BrowserChromeObserver(CatchNewImageService service, Handler handler) {
        super(handler);
        this.service = service;
    }
    
    final CatchNewImageService service;
    @Override
    public void onChange(boolean selfChange) {
        Logger.debug(CatchNewImageService.tag, "BrowserChromeObserver! Not Uri");
        // The one-argument form carries no URI, so it falls back to the bookmarks URI the observer
        // was registered on.
        onChange(selfChange, service.chromeBookmarksUri);
    }
    
    @Override   
    public void onChange(boolean selfChange, Uri uri) {
        Logger.debug(CatchNewImageService.tag, "BrowserChromeObserver! URI = " + uri);
        if(service.checkChromeHistory){
            Logger.verbose(CatchNewImageService.tag, "checkChromeHistoryChanged is true");
            Message msg = Message.obtain();
            msg.what = 2;
            msg.obj = uri;
            service.serviceHandler.sendMessage(msg);
            // Cleared after sending, so later provider changes are ignored until ServiceHandler
            // arms the flag again.
            service.checkChromeHistory = false;
         }
    }
}
