/*
 * Tells a tap on the detail ScrollView apart from a drag. A tap toggles the info panel and a drag
 * hides it. Down arms the tap through touchActive, each move bumps scrollMoveCount, and up hands
 * over to toggleInfoPanel, which resets the count.
 */
package com.brivebex.captureimageshare.ui.imnotestore;

import android.view.MotionEvent;
import android.view.View;

import com.brivebex.log.Logger;

class DetailTouchListener implements View.OnTouchListener {
	final StoreProductDetailInfoActivity activity;

	DetailTouchListener(StoreProductDetailInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			Logger.verbose("StoreProductDetailInfoActivity", "down");
			
			activity.touchActive = true;
			
			Logger.debug("StoreProductDetailInfoActivity", "downUpCheck: " + activity.touchActive
					+ ", checkVisivility: " + activity.panelVisible);

			break;
		case MotionEvent.ACTION_UP:
			Logger.verbose("StoreProductDetailInfoActivity", "up");
			
			activity.toggleInfoPanel();
			
			Logger.debug("StoreProductDetailInfoActivity", "downUpCheck: " + activity.touchActive
					+ ", checkVisivility: " + activity.panelVisible);

			break;
		case MotionEvent.ACTION_MOVE:
			Logger.verbose("StoreProductDetailInfoActivity", "moving");
			activity.scrollMoveCount++;
			
			// More than two moves count as a drag. For example, down, three moves and up gives a
			// count of 3, which hides the panel and clears touchActive, so the up leaves it
			// hidden.
			if(activity.scrollMoveCount > 2){
				if(activity.panelVisible){
					activity.infoPanel.setVisibility(View.GONE);
					activity.infoPanel.startAnimation(activity.fadeOutAnimation);
					activity.scrollLayout.bringToFront();
					activity.panelVisible = false;
				}
				
				activity.touchActive = false;
			}
			Logger.debug("StoreProductDetailInfoActivity", "downUpCheck: " + activity.touchActive
					+ ", checkVisivility: " + activity.panelVisible);
			
			break;
		default:
			break;
		}
		// Returning false leaves the event unconsumed, so the ScrollView still scrolls.
		return false;
	}
	
}
