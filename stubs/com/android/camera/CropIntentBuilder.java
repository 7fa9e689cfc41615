package com.android.camera;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Stand-in for the crop intent builder, which is not served: it builds the Intent for the
 * device's crop activity.
 */
public class CropIntentBuilder {
	private final int outputX;
	private final int outputY;
	private final Uri saveUri;
	private Uri source;

	public CropIntentBuilder(int outputX, int outputY, Uri saveUri) {
		this.outputX = outputX;
		this.outputY = outputY;
		this.saveUri = saveUri;
	}

	public void setSourceImage(Uri source) {
		this.source = source;
	}

	public Intent getIntent(Context context) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(source, "image/*");
		intent.putExtra("output", saveUri);
		if (outputX != 0) {
			intent.putExtra("outputX", outputX);
		}
		if (outputY != 0) {
			intent.putExtra("outputY", outputY);
		}
		return intent;
	}
}
