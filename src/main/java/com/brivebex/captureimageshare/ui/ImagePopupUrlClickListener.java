package com.brivebex.captureimageshare.ui;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import com.google.analytics.tracking.android.EasyTracker;
import com.google.analytics.tracking.android.MapBuilder;

/**
 * Opens the image's URL in an external viewer after recording the click.
 */
class ImagePopupUrlClickListener implements View.OnClickListener {

    final ImagePopupActivity activity;

    ImagePopupUrlClickListener(ImagePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        EasyTracker tracker = EasyTracker.getInstance(activity.getApplicationContext());

        // Pre-increments activity.urlClickCount, so each click sends a value one higher than the
        // last. For example, 0 becomes 1 on the first click.
        tracker.send(MapBuilder.createEvent("CATEGORY_CLICK_BUTTON", "ACTION_GO_URL", "none",
                Long.valueOf(++activity.urlClickCount)).build());

        Uri uri = Uri.parse(activity.imageUrl);

        // ACTION_VIEW lets the system pick whichever app handles the URI scheme.
        Intent intent = new Intent(Intent.ACTION_VIEW, uri);
        activity.startActivity(intent);
    }

}
