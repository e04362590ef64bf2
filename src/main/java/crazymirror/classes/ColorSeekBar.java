/*
 * Draws a gradient bar through the seed colours with a round thumb, and maps each touch's x to an
 * integer step from 0 to maxPosition. colorAt turns a step into a blended colour, and setColor
 * searches every step for the nearest one. With the alpha bar on, the view splits into two halves,
 * and a touch below the middle moves the alpha thumb. Each touch reports both steps and the
 * combined ARGB colour to the listener.
 */
package crazymirror.classes;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A horizontal bar of colours blended between seed colours, with a round thumb. Touching the bar
 * moves the thumb and tells the listener the colour under it. When the alpha bar is shown it takes
 * the lower half of the view and sets the picked colour's alpha.
 */
public class ColorSeekBar extends View {
	/**
	 * Colours the bar blends between, in order; setColorSeeds replaces them.
	 */
	private int[] seeds = { Color.BLACK, Color.WHITE };
	/**
	 * Number of steps across the bar; steps run from 0 to maxPosition inclusive.
	 */
	private int maxPosition = 100;
	private int colorPosition;
	private int alphaPosition;
	private boolean showAlphaBar;
	/**
	 * Thumb diameter in pixels. Half of it is kept as a margin at each end so the thumb fits, and
	 * the bar itself is drawn half as tall as the thumb.
	 */
	private float thumbHeight = 20f;
	private OnColorChangedListener listener;
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public ColorSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMaxPosition(int maxPosition) {
		this.maxPosition = maxPosition;
		// Moves the alpha thumb to the far end, which gives full opacity (255 * max / max).
		this.alphaPosition = maxPosition;
		invalidate();
	}

	public void setShowAlphaBar(boolean show) {
		this.showAlphaBar = show;
		invalidate();
	}

	public void setThumbHeight(float thumbHeight) {
		this.thumbHeight = thumbHeight;
		invalidate();
	}

	public void setColorSeeds(int arrayResId) {
		TypedArray array = getResources().obtainTypedArray(arrayResId);
		seeds = new int[array.length()];
		for (int i = 0; i < seeds.length; i++) {
			// Entries with no colour value fall back to black.
			seeds[i] = array.getColor(i, Color.BLACK);
		}
		// A TypedArray must be recycled once read.
		array.recycle();
		invalidate();
	}

	/** Moves the thumb to the position whose colour is nearest to the given one. */
	public void setColor(int newColor) {
		int best = Integer.MAX_VALUE;
		// Tries every step and keeps the first one with the smallest sum of RGB channel
		// differences; alpha is ignored. On a tie the lower step stays, because only a strictly
		// smaller distance replaces it. The listener is not told of this change.
		for (int p = 0; p <= maxPosition; p++) {
			int c = colorAt(p);
			int distance = Math.abs(Color.red(c) - Color.red(newColor))
					+ Math.abs(Color.green(c) - Color.green(newColor))
					+ Math.abs(Color.blue(c) - Color.blue(newColor));
			if (distance < best) {
				best = distance;
				colorPosition = p;
			}
		}
		invalidate();
	}

	public void setOnColorChangeListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	/** The seed colours blended linearly at position p of maxPosition. */
	int colorAt(int p) {
		// Example with 3 seeds, maxPosition 100 and p 75: f = 0.75 * 2 = 1.5, so i = 1 and t =
		// 0.5, halfway between seeds[1] and seeds[2]. At p = maxPosition, f equals seeds.length -
		// 1, and the min keeps i on the last pair with t = 1.
		float f = (float) p / maxPosition * (seeds.length - 1);
		int i = Math.min((int) f, seeds.length - 2);
		float t = f - i;
		int a = seeds[i], b = seeds[i + 1];
		return Color.rgb(Math.round(Color.red(a) + (Color.red(b) - Color.red(a)) * t),
				Math.round(Color.green(a) + (Color.green(b) - Color.green(a)) * t),
				Math.round(Color.blue(a) + (Color.blue(b) - Color.blue(a)) * t));
	}

	private float barHeight() {
		return showAlphaBar ? getHeight() / 2f : getHeight();
	}

	private float xOf(int position) {
		// Step 0 sits thumbHeight/2 from the left edge and step maxPosition the same distance from
		// the right, matching the ends of the drawn bar.
		return thumbHeight / 2 + (getWidth() - thumbHeight) * position / maxPosition;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float half = thumbHeight / 4;
		float y = barHeight() / 2;
		// With null positions the seeds are spread evenly over the same x range as the thumb
		// centres, the same spacing colorAt uses, so the thumb's colour matches the gradient under
		// it.
		paint.setShader(new LinearGradient(thumbHeight / 2, 0, getWidth() - thumbHeight / 2, 0,
				seeds, null, Shader.TileMode.CLAMP));
		canvas.drawRect(thumbHeight / 2, y - half, getWidth() - thumbHeight / 2, y + half, paint);
		// The shader is cleared so the thumb is filled with its flat colour instead of the
		// gradient.
		paint.setShader(null);
		paint.setColor(colorAt(colorPosition));
		canvas.drawCircle(xOf(colorPosition), y, thumbHeight / 2, paint);
		if (showAlphaBar) {
			// Moves the centre line to three quarters of the view height, the middle of the lower
			// half.
			y += barHeight();
			paint.setShader(new LinearGradient(thumbHeight / 2, 0, getWidth() - thumbHeight / 2, 0,
					Color.TRANSPARENT, Color.BLACK, Shader.TileMode.CLAMP));
			canvas.drawRect(thumbHeight / 2, y - half, getWidth() - thumbHeight / 2, y + half, paint);
			paint.setShader(null);
			paint.setColor(Color.GRAY);
			canvas.drawCircle(xOf(alphaPosition), y, thumbHeight / 2, paint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		float width = getWidth() - thumbHeight;
		// Inverse of xOf. Example: width 220, thumb 20, maxPosition 100 and a touch at x 110 give
		// (110 - 10) / 200 * 100 = 50. The next line clamps touches past either end into
		// 0..maxPosition.
		int position = Math.round((event.getX() - thumbHeight / 2) / width * maxPosition);
		position = Math.max(0, Math.min(maxPosition, position));
		// Only with the alpha bar shown does the lower half move the alpha thumb; otherwise any
		// touch moves the colour thumb.
		if (showAlphaBar && event.getY() > barHeight()) {
			alphaPosition = position;
		} else {
			colorPosition = position;
		}
		// Integer arithmetic: alphaPosition 50 of 100 gives 12750 / 100 = 127. Without the alpha
		// bar the colour is always fully opaque.
		int alpha = showAlphaBar ? 255 * alphaPosition / maxPosition : 255;
		int rgb = colorAt(colorPosition);
		int color = Color.argb(alpha, Color.red(rgb), Color.green(rgb), Color.blue(rgb));
		if (listener != null) {
			listener.onColorChanged(colorPosition, alphaPosition, color);
		}
		invalidate();
		// Returning true claims the whole gesture, so move events keep arriving and the thumb
		// follows the finger.
		return true;
	}
}
