/*
 * Closes the buy confirmation dialog when its No button is tapped. It cancels the Dialog that
 * showBuyDialog last stored in activity.buyDialog.
 */
package com.brivebex.captureimageshare.ui.imnotestore;

import android.view.View;

class BuyCancelClickListener implements View.OnClickListener {
	final StoreProductDetailInfoActivity activity;

	BuyCancelClickListener(StoreProductDetailInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		com.brivebex.log.Logger.debug("StoreProductDetailInfoActivity", "Click the No btn.");
		activity.buyDialog.cancel();
	}
}
