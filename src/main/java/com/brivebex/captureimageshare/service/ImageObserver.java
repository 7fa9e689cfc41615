/*
 * Observes the external images provider and turns every change, with or without a URI, into
 * message 1 for the service handler, whose checkNewImage does all the filtering for recent
 * screenshots.
 */
package com.brivebex.captureimageshare.service;

import android.database.ContentObserver;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;

import com.brivebex.log.Logger;

class ImageObserver extends ContentObserver {

    ImageObserver(CatchNewImageService service, Handler handler) {
        super(handler);
        this.service = service;
    }
    final CatchNewImageService service;
    @Override
    public void onChange(boolean selfChange) {
        Logger.debug(CatchNewImageService.tag, "ImageObserver! Not Uri");
        // The URI is only logged, so null is passed when the platform gives none.
        onChange(selfChange, null);
    }
    
    @Override   
    public void onChange(boolean selfChange, Uri uri) {
        Logger.debug(CatchNewImageService.tag, "ImageObserver! URI = " + uri);
        Message message = Message.obtain();
        message.what = 1;
        service.serviceHandler.sendMessage(message);
    }
}
