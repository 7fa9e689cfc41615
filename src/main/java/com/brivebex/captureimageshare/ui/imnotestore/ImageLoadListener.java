/*
 * Follows the detail image load. It shows the activity's progress bar when loading starts. On
 * success it hides the bar and sets the caption to either a plain inquiry prompt or a link to the
 * vendor's page.
 */
package com.brivebex.captureimageshare.ui.imnotestore;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.brivebex.R;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

class ImageLoadListener extends SimpleImageLoadingListener {
	final StoreProductDetailInfoActivity activity;

	ImageLoadListener(StoreProductDetailInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {
		activity.progressBar.setVisibility(View.VISIBLE);
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
		activity.progressBar.setVisibility(View.INVISIBLE);

		// A null, empty or literal "null" venderUrl counts as having no page, so only the prompt
		// text is shown.
		if (activity.venderUrl == null || activity.venderUrl.equals("")
				|| activity.venderUrl.equals("null")) {
			TextView frontTV = (TextView) activity
					.findViewById(R.id.scroll_detail_text);
			frontTV.setText("↙ 판매자에게 문의하기");

		} else {
			TextView backTV = (TextView) activity
					.findViewById(R.id.scroll_detail_text);
			backTV.setText(Html.fromHtml("<a href = " + activity.venderUrl
					+ "> => 자세히 보러가기"));

			// LinkMovementMethod makes the anchor clickable; the added click listener only logs an
			// analytics event.
			backTV.setMovementMethod(LinkMovementMethod.getInstance());

			backTV.setOnClickListener(new WebPageClickListener(this));
		}
	}
}
