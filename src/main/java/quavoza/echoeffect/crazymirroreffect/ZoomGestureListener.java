/*
 * Handles double taps on the erase view: unless an animation is already running, it takes the tap
 * as the zoom pivot, picks a target scale and starts ZoomAnimator; other gestures use the default
 * handling.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener extends
		GestureDetector.SimpleOnGestureListener {
	final EraseView view;

	ZoomGestureListener(EraseView eraseView) {
		view = eraseView;
	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {
		return super.onFling(e1, e2, velocityX, velocityY);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		if (!this.view.animating) {
			this.view.zoomFactor = 1.0f;
			this.view.animating = true;
			this.view.touchX = e.getX();
			this.view.touchY = e.getY();

			// Any scale more than 0.1 from maxScale zooms in to maxScale; a double tap at maxScale
			// zooms back out to minScale.
			if (Math.abs(this.view.scale - this.view.maxScale) > 0.1) {
				this.view.targetScale = this.view.maxScale;
			} else {
				this.view.targetScale = this.view.minScale;
			}
			this.view.animStep = this.view.targetScale / this.view.scale;
			this.view.handler.removeCallbacks(this.view.zoomRunnable);
			this.view.handler.post(this.view.zoomRunnable);
			System.out.println("Entered MyGestureDetector");
		}
		return true;
	}
}
