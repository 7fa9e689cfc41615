/*
 * Runnable that shows the stored message as a short toast using the given service's application
 * context, so the toast can be posted and run later.
 */
package com.brivebex.captureimageshare.service;

import android.widget.Toast;

class ShowToastTask implements Runnable {

	final CatchNewImageService service;

	String message;

	public ShowToastTask(CatchNewImageService service, final String message) {
		this.service = service;
		this.message = message;
	}

	public void run() {
		Toast.makeText(this.service.getApplicationContext(), this.message, Toast.LENGTH_SHORT).show();
	}
}
