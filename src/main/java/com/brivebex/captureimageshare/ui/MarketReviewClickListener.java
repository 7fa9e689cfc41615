/*
 * Store button of MainActivity's review dialog. It cancels the dialog, clears "reviewPopupFlag"
 * and "popupReview" so onResume stops showing it, commits both, then opens the app's store page
 * through a VIEW intent on a market details URI.
 */
package com.brivebex.captureimageshare.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

class MarketReviewClickListener implements View.OnClickListener {
    final MainActivity mainActivity;
    
    MarketReviewClickListener(MainActivity activity) {
        this.mainActivity = activity;
    }
    
    @Override
    public void onClick(View view) {
        this.mainActivity.reviewDialog.cancel();
        this.mainActivity.prefsEditor.putBoolean("reviewPopupFlag", false);
        this.mainActivity.prefsEditor.putBoolean("popupReview", false);
        this.mainActivity.prefsEditor.commit();
        Intent openStore = new Intent("android.intent.action.VIEW");
        final Uri data = Uri.parse("market://details?id=com.brivebex");
        openStore.setData(data);
        this.mainActivity.startActivity(openStore);
    }
}
