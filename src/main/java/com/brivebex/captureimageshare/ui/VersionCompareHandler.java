/*
 * Runs after the fetch, on the looper that VersionCheckThread's constructor bound it to. It copies
 * the fetched version and store names into AppManager, then compares the fetched version with the
 * installed versionName as floats.
 */
package com.brivebex.captureimageshare.ui;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Message;

import com.brivebex.captureimageshare.AppManager;

class VersionCompareHandler extends Handler {
  final VersionCheckThread versionThread;

  VersionCompareHandler(VersionCheckThread versionThread) {
    this.versionThread = versionThread;
  }

  @Override
  public void handleMessage(Message msg) {
    PackageInfo info = null;
    AppManager manager = AppManager.getInstance();
    String remoteVersion = manager.latestVersion = versionThread.activity.versionCheckThread.version;
    manager.storeName = versionThread.activity.versionCheckThread.storeName;
    manager.storeBackName = versionThread.activity.versionCheckThread.storeBackName;
    float remoteVerValueL;
    float localVerValueL;
    try {
      // 메니패스트에서 버전 정보를 가져온다.
      info = versionThread.activity.context.getPackageManager().getPackageInfo(
          versionThread.activity.context.getPackageName(), 0);
      // Both versions parse as floats, so 1.10 reads as 1.1 and compares below 1.9.
      remoteVerValueL = Float.parseFloat(remoteVersion);
      localVerValueL = Float.parseFloat(info.versionName);

      // A newer remote version sets only updateAvailable and leaves versionChecked to the update
      // dialog; an equal or older one sets versionChecked.
      if (localVerValueL < remoteVerValueL) {
        versionThread.activity.updateAvailable = true;
      } else if (localVerValueL >= remoteVerValueL) {
        versionThread.activity.versionChecked = true;
      }
    } catch (PackageManager.NameNotFoundException e) {
      // If the package lookup fails, neither flag is set.
      e.printStackTrace();
    } catch (NumberFormatException e) {
      // An empty version (a failed request) or an unreadable one is no newer version.
      versionThread.activity.versionChecked = true;
    }
  }
}
