package a.a.a.a;

import android.content.Context;
import android.graphics.Matrix;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.widget.ImageView;

/**
 * Stand-in for the zoom attacher, which is not served: a pinch scales the image through its
 * matrix, between its own size and four times that.
 */
public class d implements View.OnTouchListener {
	private final ImageView imageView;
	private final ScaleGestureDetector detector;
	private final Matrix matrix = new Matrix();
	private float scale = 1f;

	public d(ImageView imageView, Context context) {
		this.imageView = imageView;
		this.detector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector gesture) {
				float next = Math.max(1f, Math.min(4f, scale * gesture.getScaleFactor()));
				matrix.postScale(next / scale, next / scale, gesture.getFocusX(), gesture.getFocusY());
				scale = next;
				d.this.imageView.setImageMatrix(matrix);
				return true;
			}
		});
		imageView.setScaleType(ImageView.ScaleType.MATRIX);
		imageView.setOnTouchListener(this);
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		if (event.getPointerCount() > 1 && v.getParent() != null) {
			v.getParent().requestDisallowInterceptTouchEvent(true);
		}
		return detector.onTouchEvent(event);
	}
}
