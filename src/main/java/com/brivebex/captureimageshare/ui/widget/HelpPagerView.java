package com.brivebex.captureimageshare.ui.widget;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.ViewFlipper;

/**
 * Shows the added pages one at a time at full size; a horizontal swipe turns to the next or the
 * previous page.
 */
public class HelpPagerView extends ViewFlipper {
	private final GestureDetector detector;

	public HelpPagerView(Context context) {
		super(context);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onDown(MotionEvent e) {
				return true;
			}

			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (Math.abs(velocityX) <= Math.abs(velocityY)) {
					return false;
				}
				if (velocityX < 0 && getDisplayedChild() < getChildCount() - 1) {
					showNext();
				} else if (velocityX > 0 && getDisplayedChild() > 0) {
					showPrevious();
				}
				return true;
			}
		});
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		boolean swiped = detector.onTouchEvent(ev);
		return super.dispatchTouchEvent(ev) || swiped;
	}
}
