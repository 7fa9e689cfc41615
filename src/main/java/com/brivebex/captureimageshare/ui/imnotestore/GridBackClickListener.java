/*
 * Closes the store grid screen when its back button is tapped, by finishing the activity.
 */
package com.brivebex.captureimageshare.ui.imnotestore;

import android.view.View;

class GridBackClickListener implements View.OnClickListener {
	final StoreGridViewActivity activity;

	GridBackClickListener(StoreGridViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
