/*
 * Logs an analytics event with the product name when the vendor link text is tapped. It reaches
 * the activity through the ImageLoadListener that created it and does not navigate itself.
 */
package com.brivebex.captureimageshare.ui.imnotestore;

import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

class WebPageClickListener implements View.OnClickListener {
	final ImageLoadListener parent;

	WebPageClickListener(ImageLoadListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(View v) {
		EasyTracker tracker = EasyTracker.getInstance(parent.activity
				.getApplicationContext());
		tracker.send(MapBuilder.createEvent(
				"CATEGORY_STORE",
				"CLICK_BTN_GO_WEBPAGE",
				parent.activity.productName, (long) 1).build());
	}

}
