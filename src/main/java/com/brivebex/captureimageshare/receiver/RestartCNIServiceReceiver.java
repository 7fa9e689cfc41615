/*
 * Restarts CatchNewImageService when the repeating alarm set in
 * CatchNewImageService.scheduleRestart fires, matching on the custom action string that alarm
 * carries.
 */
package com.brivebex.captureimageshare.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.brivebex.captureimageshare.service.CatchNewImageService;
import com.brivebex.log.Logger;

public class RestartCNIServiceReceiver extends BroadcastReceiver {
    public final String tag = "RestartCNIServiceReceiver";
    
    @Override
    public void onReceive(Context context, Intent intent) {
        
        String action = intent.getAction();
        // Broadcasts with any other action are ignored; if the service is already running,
        // startService only delivers another onStartCommand.
        if(action.equals("ACTION_RESTART_CNISERVICE")) {
            
            Logger.verbose(tag, "리스타트 리시버");
            
            Intent serviceIntent = new Intent(context, CatchNewImageService.class);
            context.startService(serviceIntent);
        }
    }
}
