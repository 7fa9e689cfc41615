/*
 * Handles the Yes button of the buy dialog. It closes the dialog, logs a confirm analytics event
 * and opens a messaging screen addressed to the vendor's phone number.
 */
package com.brivebex.captureimageshare.ui.imnotestore;

import android.content.Intent;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class BuyConfirmClickListener implements View.OnClickListener {
	final StoreProductDetailInfoActivity activity;

	BuyConfirmClickListener(StoreProductDetailInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.buyDialog.cancel();
		
		EasyTracker tracker = EasyTracker.getInstance(activity.getApplicationContext());
		tracker.send(
				MapBuilder.createEvent(
						"CATEGORY_STORE",
						"BUY_CONFIRM_BTN",
						activity.productName, (long) 1).build());

		// An ACTION_VIEW intent with the mms-sms type and an address extra opens an SMS composer
		// with venderPhone filled in.
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.putExtra("address", activity.venderPhone);
		intent.setType("vnd.android-dir/mms-sms");
		activity.startActivity(intent);
	}
}
