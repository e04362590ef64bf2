/*
 * Animates the translation of EraseView's imageMatrix toward clampX and clampY. While the gap is
 * large it reposts itself every 25 ms through the view's handler, and it redraws the view on every
 * run.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.graphics.Matrix;

class ZoomSettleRunnable
implements Runnable {
	final EraseView zoomView;

	ZoomSettleRunnable(EraseView zoomView) {
		this.zoomView = zoomView;
	}

	// eases the image toward the target offset, snapping once within 5px
	@Override
	public void run() {
		// transX and transY are compared before being refreshed, so the test uses the values read
		// on the previous run.
		if (Math.abs(this.zoomView.clampX - this.zoomView.transX) >= 5.0f 
				|| Math.abs(this.zoomView.clampY - this.zoomView.transY) >= 5.0f) {
			this.zoomView.animating = true;
			float[] values = new float[9];
			this.zoomView.imageMatrix.getValues(values);
			this.zoomView.scale = values[Matrix.MSCALE_X];
			this.zoomView.transX = values[Matrix.MTRANS_X];
			this.zoomView.transY = values[Matrix.MTRANS_Y];
			Matrix matrix = this.zoomView.imageMatrix;
			// Each frame covers 30% of the remaining gap, so a 100 px gap shrinks to 70, then 49,
			// and so on.
			float stepX = (this.zoomView.clampX - this.zoomView.transX) * 0.3f;
			float stepY = (this.zoomView.clampY - this.zoomView.transY) * 0.3f;
			matrix.postTranslate(stepX, stepY);
			this.zoomView.handler.postDelayed(this, 25L);
		} else {
			this.zoomView.animating = false;
			// Cancels any pending post of the view's snapRunnable.
			this.zoomView.handler.removeCallbacks(this.zoomView.snapRunnable);
			float[] values = new float[9];
			this.zoomView.imageMatrix.getValues(values);
			this.zoomView.scale = values[Matrix.MSCALE_X];
			this.zoomView.transX = values[Matrix.MTRANS_X];
			this.zoomView.transY = values[Matrix.MTRANS_Y];
			// The final jump lands the translation exactly on clampX and clampY.
			this.zoomView.imageMatrix.postTranslate(this.zoomView.clampX - this.zoomView.transX, this.zoomView.clampY - this.zoomView.transY);
		}
		this.zoomView.invalidate();
	}
}
