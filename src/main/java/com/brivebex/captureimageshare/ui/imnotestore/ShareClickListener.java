/*
 * Handles the share button on the detail screen. It logs a share analytics event with the product
 * name, then starts shareProduct's image download.
 */
package com.brivebex.captureimageshare.ui.imnotestore;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class ShareClickListener implements View.OnClickListener {
	final StoreProductDetailInfoActivity activity;

	ShareClickListener(StoreProductDetailInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		EasyTracker tracker = EasyTracker.getInstance(activity.getApplicationContext());
		tracker.send(MapBuilder.createEvent(
				"CATEGORY_STORE",
				"SHARE_BTN",
				activity.productName, (long) 1).build());

		activity.shareProduct();
	}
}
