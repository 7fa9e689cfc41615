package com.brivebex.captureimageshare.ui.imnotestore;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Opens the detail screen for a tapped grid item. The same position is used here for listItems and
 * in the detail screen for AppManager.productImageUrls, which works because buildItems fills both in
 * the same order.
 */
class GridItemClickListener implements AdapterView.OnItemClickListener {
	final StoreGridViewActivity activity;

	GridItemClickListener(StoreGridViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		com.brivebex.log.Logger.debug(activity.tag, "pos: " + position
				+ "url: " + activity.listItems.get(position).url);

		String productName = activity.listItems.get(position).productName;
		EasyTracker tracker = EasyTracker.getInstance(activity.getApplicationContext());
		// Records a CATEGORY_STORE/PRODUCT analytics event with the product name as label and
		// value 1.
		tracker.send(MapBuilder.createEvent(
				"CATEGORY_STORE",
				"PRODUCT",
				productName, (long) 1).build());

		Intent intent = new Intent(activity.context,
				StoreProductDetailInfoActivity.class);
		intent.putExtra("pos", position);
		intent.putExtra("productName", productName);
		intent.putExtra("venderPhone", activity.listItems.get(position).product.venderPhone);
		intent.putExtra("venderURL", activity.listItems.get(position).product.venderUrl);

		activity.context.startActivity(intent);
	}
}
