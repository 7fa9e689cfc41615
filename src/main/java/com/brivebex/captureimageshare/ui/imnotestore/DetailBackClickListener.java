/*
 * Closes the product detail screen when its back button is tapped, returning to the previous
 * screen.
 */
package com.brivebex.captureimageshare.ui.imnotestore;

import android.view.View;

class DetailBackClickListener implements View.OnClickListener {
	final StoreProductDetailInfoActivity activity;

	DetailBackClickListener(StoreProductDetailInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
