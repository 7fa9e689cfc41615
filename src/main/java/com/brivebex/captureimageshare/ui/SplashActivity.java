/*
 * First screen of the app. It starts CatchNewImageService, then launches three background jobs
 * together: an HTTP post to adList.jsp with SplashHandler as its handler, a VersionCheckThread,
 * and a SplashDelayThread. Each helper is given this activity, so it can reach mainIntent, which
 * targets MainActivity, and the public fields. showUpdateDialog builds the update prompt, whose
 * two buttons go to SplashContinueClickListener and UpdateCancelClickListener.
 */
package com.brivebex.captureimageshare.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brivebex.R;
import com.brivebex.log.Logger;
import com.brivebex.captureimageshare.http.HttpPostTask;
import com.brivebex.captureimageshare.service.CatchNewImageService;

/**
 * 최초로 실행되는 화면.
 */
public class SplashActivity extends Activity {
    public final String logTag = "SplashActivity";
        
    /**
     * android.content.Context
     */
    Context context;
    Intent mainIntent;
    boolean updateChecked;
    
    public boolean versionChecked;
    public boolean updateAvailable;
    public Dialog dialog;
    VersionCheckThread versionCheckThread;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    
    final SplashHandler adListHandler = new SplashHandler(this);
    private View.OnClickListener updateOkListener = new SplashContinueClickListener(this);
    private View.OnClickListener updateCancelListener = new UpdateCancelClickListener(this);
    
    /** AppUpdate 다이얼로그 생성 */
    final void showUpdateDialog() {
        // The update prompt reuses the delete-dialog layout. Index 0 is the title, index 2 is the
        // body, and index 4 is the button row, with confirm at position 0 and cancel at position
        // 2.
        LinearLayout dialogLayout = (LinearLayout)View.inflate(context,
                R.layout.imagepopup_delete_dialog, null);
        LinearLayout cancelLayout = (LinearLayout)dialogLayout.getChildAt(4);
        Button conf = (Button)cancelLayout.getChildAt(0);
        conf.setOnClickListener(updateOkListener);
        Button cancel = (Button)cancelLayout.getChildAt(2);
        cancel.setOnClickListener(updateCancelListener);
        Resources resources = context.getResources();
        TextView textTitle = (TextView)dialogLayout.getChildAt(0);
        textTitle.setText(resources.getString(R.string.updatepopup_main_title));
        TextView textContents = (TextView)dialogLayout.getChildAt(2);
        textContents.setText(resources.getString(R.string.updatepopup_main_contents));
        // Built on the activity context, since context is this, which gives the dialog a window to
        // attach to.
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(dialogLayout);
        // The back key can cancel the prompt, but touches outside it cannot.
        dialog.setCancelable(true);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }
    
    public void requestAdList() {
        // The post is sent with null as its third argument and runs on its own thread, so onCreate
        // does not wait for it.
        HttpPostTask postTask = new HttpPostTask(adListHandler, "adList.jsp", null);
        postTask.start();
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug(logTag, "SplashActivity is onCreated.");
        setContentView(R.layout.splash_activity);
        
        context = this;
        // The service is started through the application context.
        final Intent serviceIntent = new Intent(context, CatchNewImageService.class);
        Context appContext = getApplicationContext();
        appContext.startService(serviceIntent);
        prefs = getSharedPreferences("Captureri", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        
        mainIntent = new Intent(context, MainActivity.class);
        
        requestAdList(); // 광고리스트 수신 쓰레드
        // The version check runs in parallel with the ad request; onCreate does not wait for
        // either.
        versionCheckThread = new VersionCheckThread(this, "http://update.example/ImNote/android/check_version.jsp");
        versionCheckThread.start(); // 버전 체크

        // Started last; all three threads can still be running after onCreate returns.
        new SplashDelayThread(this).start();
    }
    
    @Override
    public void onStart() {
        super.onStart();
        // Starting the EasyTracker here and stopping it in onStop pair each visible period of the
        // splash screen.
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStart(this);
    }
    
    @Override
    public void onStop() {
        super.onStop();
        com.google.analytics.tracking.android.EasyTracker.getInstance(this).activityStop(this);
    }
}
