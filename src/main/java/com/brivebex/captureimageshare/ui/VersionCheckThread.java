/*
 * run works through its steps in order on this thread: it saves the display size, fetches the
 * version file, sets the popup setting from preferences, and reports to adListHandler with what
 * 1033 and arg1 1030. fetchVersionInfo always ends by sending an empty message to its own
 * VersionCompareHandler. That handler compares the fetched version with the installed one, reading
 * version, storeName and storeBackName from here.
 */
package com.brivebex.captureimageshare.ui;

import android.os.Handler;
import android.os.Message;

import com.brivebex.captureimageshare.AppManager;
import com.brivebex.log.ErrorLogger;
import com.brivebex.log.Logger;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.StringTokenizer;

/**
 * 네트워크를 이용하여 버전 정보를 수신하고 각 단계별 처리가 완료될 때마다 메시지를 던져주는 쓰레드
 */
public class VersionCheckThread extends Thread {
  String version;
  String storeName;
  String storeBackName;
  String url;
  Handler handler;
  final SplashActivity activity;

  VersionCheckThread(SplashActivity activity, String url) {
    this.activity = activity;
    this.url = url;
    // The empty defaults stand when the request fails or a key is missing.
    version = "";
    storeName = "";
    storeBackName = "";
    // The handler is created in the constructor, so it is bound to the looper of the thread that
    // builds this object, not to this worker thread.
    handler = new VersionCompareHandler(this);
  }

  public void fetchVersionInfo() {
    URL httpUrl = null;
    BufferedReader backReader = null;
    HttpURLConnection connection;
    try {
      httpUrl = new URL(this.url);
      connection = (HttpURLConnection) httpUrl.openConnection();
      if (connection != null) {
        // The connect wait is capped at 10 s; any exception, a timeout included, is logged below
        // and the empty message is still sent.
        connection.setConnectTimeout(10000);
        connection.setUseCaches(false);
        // Any response other than 200 skips reading and leaves the defaults.
        if (connection.getResponseCode() == HttpURLConnection.HTTP_OK) {
          backReader = new BufferedReader(new InputStreamReader(
              connection.getInputStream()));
          // The body is read as key:value lines; for a line version:1.5 the first token is version
          // and the next is 1.5. A value with its own colon keeps only the part before it, unknown
          // keys are ignored, and a known key with no value throws into the catch below.
          while (true) {
            String line = backReader.readLine();
            String infoData = "";
            Logger.verbose("SplashActivity", "line: " + line);
            if (line == null) {
              backReader.close();
              break;
            }
            StringTokenizer tokenizer = new StringTokenizer(line, ":");
            if (tokenizer.hasMoreTokens()) {
              infoData = tokenizer.nextToken();
            }
            if (infoData.equals("version")) {
              version = tokenizer.nextToken();
            } else if (infoData.equals("store_name")) {
              storeName = tokenizer.nextToken();
            } else if (infoData.equals("store_back_name")) {
              storeBackName = tokenizer.nextToken();
            }
          }
        }
        connection.disconnect();
      }

    } catch (Exception e) {
      ErrorLogger.log("SplashActivity", e);
    }

    handler.sendEmptyMessage(0);
  }

  public void applyDialogSetting() {
    AppManager manager = AppManager.getInstance();
    boolean ctsDialogOffCheck = activity.prefs.getBoolean("ctsdialogOffCheck",
        true);
    // A missing preference counts as on.
    if (ctsDialogOffCheck) {
      manager.popupSetting = "On";
    } else {
      manager.popupSetting = "Off";
    }
  }

  @Override
  public void run() {
    AppManager manager = AppManager.getInstance();
    manager.saveDisplaySize(activity.context);
    fetchVersionInfo();
    applyDialogSetting();

    // When both handlers share one looper, the comparison message sent above is handled first, so
    // updateAvailable is set before SplashHandler reads it.
    Message msg = Message.obtain();
    msg.what = 1033;
    msg.arg1 = 1030;
    activity.adListHandler.sendMessage(msg);
  }
}
