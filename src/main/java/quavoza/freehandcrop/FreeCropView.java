/*
 * Shows a bitmap scaled to fit and centred in the view. It collects the finger's trace as points
 * mapped back into bitmap pixels through the inverse of the fit matrix. outline joins the points
 * into a closed path and area measures it, so the crop screen can cut in bitmap coordinates at any
 * view size. Both matrices are rebuilt whenever the bitmap or the view size changes.
 */
package quavoza.freehandcrop;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;

/**
 * Shows a bitmap fitted to the view and records the outline a finger traces over it, in the
 * bitmap's own coordinates. Each new touch starts a new outline.
 */
public class FreeCropView extends View {
	Bitmap bitmap;
	/**
	 * Trace points as {x, y} in bitmap pixels; cleared on each touch-down and by setBitmap.
	 */
	final ArrayList<float[]> points = new ArrayList<float[]>();
	private final Matrix imageMatrix = new Matrix();
	/**
	 * Maps view coordinates back to bitmap ones; fit recomputes it every time imageMatrix changes,
	 * so the two stay in step.
	 */
	private final Matrix inverse = new Matrix();
	private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public FreeCropView(Context context, AttributeSet attrs) {
		super(context, attrs);
		linePaint.setColor(Color.YELLOW);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(4);
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
		points.clear();
		fit();
		invalidate();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		super.onSizeChanged(w, h, oldw, oldh);
		fit();
	}

	private void fit() {
		// Before layout the view has no width, so fitting waits for onSizeChanged.
		if (bitmap == null || getWidth() == 0) {
			return;
		}
		imageMatrix.setRectToRect(new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight()),
				new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.CENTER);
		imageMatrix.invert(inverse);
	}

	/** The traced outline, closed, in bitmap coordinates. */
	Path outline() {
		Path path = new Path();
		for (int i = 0; i < points.size(); i++) {
			if (i == 0) {
				path.moveTo(points.get(i)[0], points.get(i)[1]);
			} else {
				path.lineTo(points.get(i)[0], points.get(i)[1]);
			}
		}
		// Closing joins the last point back to the first, so an open scribble still bounds an
		// area. With no points the path stays empty.
		path.close();
		return path;
	}

	/** The area the outline encloses, in bitmap pixels (shoelace formula). */
	float area() {
		float sum = 0;
		for (int i = 0; i < points.size(); i++) {
			float[] a = points.get(i);
			// The modulo pairs the last point with the first, closing the polygon. Example: points
			// (0,0), (10,0) and (10,10) give terms 0, 100 and 0, so the area is 50. Fewer than
			// three points give 0.
			float[] b = points.get((i + 1) % points.size());
			sum += a[0] * b[1] - b[0] * a[1];
		}
		return Math.abs(sum) / 2;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		if (bitmap == null) {
			return;
		}
		canvas.drawBitmap(bitmap, imageMatrix, null);
		canvas.save();
		// The points are in bitmap coordinates, so the canvas takes the fit matrix to draw them
		// over the picture; restore drops that matrix again.
		canvas.concat(imageMatrix);
		canvas.drawPath(outline(), linePaint);
		canvas.restore();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			points.clear();
		}
		float[] point = { event.getX(), event.getY() };
		// Converts the touch from view pixels to bitmap pixels. Every event of the gesture, the
		// last one included, adds one point.
		inverse.mapPoints(point);
		points.add(point);
		invalidate();
		return true;
	}
}
