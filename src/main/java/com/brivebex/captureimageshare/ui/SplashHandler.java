/*
 * Gathers four readiness signals for the splash screen and starts MainActivity once all of them
 * are in. Messages with what 1033 name their source in arg1: 1030 from VersionCheckThread, 1031
 * from SplashDelayThread, and 1990 for the store load, whose arg2 gives success (1991, with the
 * JSON in obj) or failure (1999). Each message updates a flag on this handler or on
 * SplashActivity. Every message, whatever its what, then re-tests all four flags.
 */
package com.brivebex.captureimageshare.ui;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.telephony.TelephonyManager;

import com.brivebex.captureimageshare.AppManager;
import com.brivebex.captureimageshare.ui.imnotestore.ProductDetail;
import com.brivebex.captureimageshare.ui.imnotestore.StoreProduct;
import com.brivebex.log.ErrorLogger;
import com.brivebex.log.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

class SplashHandler extends Handler {
  // 시작하는데 필요한 컴포넌트들이 모두 준비가 완료되었는지를
  // 판단하기 위한 플래그
  private boolean delayDone;
  /**
   * storeLoaded is set after either store outcome, so a failed load still lets the splash finish.
   */
  private boolean storeLoaded;
  final SplashActivity activity;

  SplashHandler(SplashActivity activity) {
    this.activity = activity;
  }

  @Override
  public void handleMessage(Message msg) {
    // A message with any other what skips every branch but still reaches the start check below.
    if (msg.what == 1033) {
      if (msg.arg1 == 1030) { // 버전 확인 완료

        // VersionCompareHandler sets updateAvailable when the server version is newer. Otherwise the
        // update check counts as done here.
        if (activity.updateAvailable) {
          // updateChecked stays false here until the user answers the update dialog, for example
          // through SplashContinueClickListener.
          activity.showUpdateDialog();
        } else {
          activity.updateChecked = true;
        }
      } else if (msg.arg1 == 1031) {
        // 일정시간이 지났음을 표시함.
        delayDone = true;

      } else if (msg.arg1 == 1990) {
        if (msg.arg2 == 1991) { // 스토어 데이터를 성공적으로 읽어왔을 경우
          JSONObject response;
          response = (JSONObject) msg.obj;
          ArrayList<StoreProduct> storeList;
          JSONArray companyJSONArray;
          storeList = new ArrayList<StoreProduct>();
          try {
            // The response holds a company array; each company holds a product array whose items
            // supply the five ProductDetail fields.
            companyJSONArray = response.getJSONArray("company");
            for (int i = 0; i < companyJSONArray.length(); i++) {
              JSONObject sCompanyJSONObject = companyJSONArray
                  .getJSONObject(i);
              JSONArray productJSONArray = sCompanyJSONObject
                  .getJSONArray("product");
              for (int j = 0; j < productJSONArray.length(); j++) {
                JSONObject productJSONObject = productJSONArray
                    .getJSONObject(j);
                ProductDetail product = new ProductDetail(
                    productJSONObject.getString("companyCD"),
                    productJSONObject.getString("productID"),
                    productJSONObject.getString("productNM"),
                    productJSONObject.getString("representImg"),
                    productJSONObject.getString("detailImg"));
                // Each product becomes its own StoreProduct with its company's name, phone and url,
                // so a company with three products gives three entries.
                StoreProduct storeItem = new StoreProduct(
                    sCompanyJSONObject.getString("name"),
                    sCompanyJSONObject.getString("phone"),
                    sCompanyJSONObject.getString("url"), product);
                storeList.add(storeItem);

              }
            }
          } catch (JSONException e) {
            ErrorLogger.log("SplashActivity", e);
          }
          // The list is stored even after a JSONException, holding the entries parsed before it,
          // and checkLoadStore is still set to true.
          AppManager.getInstance().storeProducts = storeList;
          activity.mainIntent.putExtra("checkLoadStore", true);

          Logger.verbose("SplashActivity", "여기 안옴???????????");
        } else if (msg.arg2 == 1999) {
          activity.mainIntent.putExtra("checkLoadStore", false);
          Logger.verbose("SplashActivity", "msg.arg2: 1999");
        }

        // This runs for both store outcomes and for any other arg2, so outside the kr SIM country
        // checkLoadStore always ends false.
        TelephonyManager tel = (TelephonyManager) activity
            .getSystemService(Context.TELEPHONY_SERVICE);
        String simCountryIso = tel.getSimCountryIso(); // 국가코드값
        if (!simCountryIso.equals("kr")) {
          activity.mainIntent.putExtra("checkLoadStore", false);
        }
        Logger.verbose("SplashActivity", "국가코드: " + simCountryIso);

        // Set for any arg2 under arg1 1990, so an unknown result still counts as loaded.
        storeLoaded = true;
      }
    }

    // All four flags are needed: versionChecked and updateChecked live on SplashActivity and are
    // set by VersionCompareHandler, by this handler or by SplashContinueClickListener, while
    // storeLoaded and delayDone live here.
    if (activity.versionChecked && activity.updateChecked && storeLoaded
        && delayDone) {
      Logger.verbose("SplashActivity", "메인액티비티 시작하기 직전");
      activity.startActivity(activity.mainIntent);
    }
  }
}
