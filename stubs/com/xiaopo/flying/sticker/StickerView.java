/*
 * Keeps each sticker as a drawable with its own translation matrix and draws them in order; a down
 * touch selects the topmost sticker hit, and later moves drag it.
 */
package com.xiaopo.flying.sticker;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

import java.util.ArrayList;

/**
 * Small replacement for the sticker library's view, under the names the save screen calls: an
 * ImageView whose addSticker(Drawable) adds a sticker over the picture, centred and framed; a touch picks the
 * topmost sticker under the finger and drags it; clearSelection() clears the frame so a capture shows none.
 */
public class StickerView extends ImageView {
	private final ArrayList<Drawable> stickers = new ArrayList<Drawable>();
	private final ArrayList<Matrix> matrices = new ArrayList<Matrix>();
	private final Paint framePaint = new Paint();
	private int current = -1;
	private float lastX, lastY;

	public StickerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		framePaint.setColor(Color.WHITE);
		framePaint.setStyle(Paint.Style.STROKE);
		framePaint.setStrokeWidth(3);
	}

	public void addSticker(Drawable sticker) {
		sticker.setBounds(0, 0, sticker.getIntrinsicWidth(), sticker.getIntrinsicHeight());
		Matrix matrix = new Matrix();
		matrix.setTranslate((getWidth() - sticker.getIntrinsicWidth()) / 2f,
				(getHeight() - sticker.getIntrinsicHeight()) / 2f);
		stickers.add(sticker);
		matrices.add(matrix);
		current = stickers.size() - 1;
		invalidate();
	}

	public void clearSelection() {
		current = -1;
		invalidate();
	}

	private RectF boundsOf(int i) {
		RectF rect = new RectF(stickers.get(i).getBounds());
		matrices.get(i).mapRect(rect);
		return rect;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		for (int i = 0; i < stickers.size(); i++) {
			canvas.save();
			canvas.concat(matrices.get(i));
			stickers.get(i).draw(canvas);
			canvas.restore();
		}
		if (current >= 0) {
			canvas.drawRect(boundsOf(current), framePaint);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
			current = -1;
			for (int i = stickers.size() - 1; i >= 0 && current < 0; i--) {
				if (boundsOf(i).contains(event.getX(), event.getY())) {
					current = i;
				}
			}
			break;
		case MotionEvent.ACTION_MOVE:
			if (current >= 0) {
				matrices.get(current).postTranslate(event.getX() - lastX, event.getY() - lastY);
			}
			break;
		}
		lastX = event.getX();
		lastY = event.getY();
		invalidate();
		return true;
	}
}
