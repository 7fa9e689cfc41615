/*
 * Handles the Buy button on the product detail screen. It logs a store analytics event with the
 * product name, then asks the activity to build and show the confirmation dialog.
 */
package com.brivebex.captureimageshare.ui.imnotestore;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class BuyClickListener implements View.OnClickListener {
	final StoreProductDetailInfoActivity activity;

	BuyClickListener(StoreProductDetailInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EasyTracker tracker = EasyTracker.getInstance(activity.getApplicationContext());
		tracker.send(MapBuilder.createEvent(
				"CATEGORY_STORE",
				"BUY_BTN",
				activity.productName, (long) 1).build());

		activity.showBuyDialog();
	}
}
