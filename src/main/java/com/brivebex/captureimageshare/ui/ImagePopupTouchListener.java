/*
 * Toggles the image popup's overlay layout each time a touch is released, hiding it with a
 * fade-out or showing it with a fade-in, and consumes every touch event.
 */
package com.brivebex.captureimageshare.ui;

import android.view.MotionEvent;
import android.view.View;

class ImagePopupTouchListener implements View.OnTouchListener {

    final ImagePopupActivity activity;

    ImagePopupTouchListener(ImagePopupActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        // Only ACTION_UP acts, so one press and release counts as one toggle. Down and move events
        // fall through to the default case.
        switch (event.getActionMasked()) {

            case MotionEvent.ACTION_UP:
                // The popupVisible flag mirrors the overlay's visibility, and every branch flips it.
                // Setting visibility elsewhere without updating the flag inverts the toggle.
                if (activity.popupVisible) {
                    activity.popupLayout.setVisibility(View.INVISIBLE);
                    activity.popupLayout.startAnimation(activity.fadeOutAnimation);
                    activity.popupVisible = false;
                } else {
                    activity.popupLayout.setVisibility(View.VISIBLE);
                    activity.popupLayout.startAnimation(activity.fadeInAnimation);
                    activity.popupVisible = true;
                }
                break;

            default:
                break;
        }

        // Returning true for every action, ACTION_DOWN included, keeps the rest of the gesture
        // coming to this listener, including the ACTION_UP it acts on.
        return true;
    }
}
