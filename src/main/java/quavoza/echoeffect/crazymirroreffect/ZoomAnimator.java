/*
 * Eases the view's scale toward targetScale around the pivot touchX, touchY, reposting itself
 * every 15 ms until it is done. It then snaps exactly to the target, clears animating and calls
 * clampToBounds.
 */
package quavoza.echoeffect.crazymirroreffect;

class ZoomAnimator implements Runnable {
	final EraseView view;

	ZoomAnimator(EraseView eraseView) {
		view = eraseView;
	}

	@Override
	public void run() {
		float ratio = this.view.targetScale / this.view.scale;
		if (Math.abs(ratio - 1.0f) > 0.05) {
			this.view.animating = true;
			if (this.view.targetScale > this.view.scale) {
				// Zooming in covers a fifth of the remaining ratio per step, and zooming out takes
				// half the remaining gap. Example: scale 2 with target 8 gives factor 1.6 and
				// scale 3.2; scale 4 with target 1 gives factor 0.625 and scale 2.5.
				this.view.zoomFactor = 1.0f + (ratio - 1.0f) * 0.2f;
				this.view.scale *= this.view.zoomFactor;
				// A step that would pass the target is undone, and a factor of 1 ends the loop.
				if (this.view.scale > this.view.targetScale) {
					this.view.scale /= this.view.zoomFactor;
					this.view.zoomFactor = 1.0f;
				}
			} else {
				this.view.zoomFactor = 1.0f - (0.5f * (1.0f - ratio));
				this.view.scale *= this.view.zoomFactor;
				if (this.view.scale < this.view.targetScale) {
					this.view.scale /= this.view.zoomFactor;
					this.view.zoomFactor = 1.0f;
				}
			}
			if (this.view.zoomFactor != 1.0f) {
				this.view.imageMatrix.postScale(this.view.zoomFactor,
						this.view.zoomFactor, this.view.touchX,
						this.view.touchY);
				this.view.handler.postDelayed(this.view.zoomRunnable, 15);
				this.view.invalidate();
				return;
			}
			this.view.animating = false;
			this.view.zoomFactor = 1.0f;
			this.view.imageMatrix.postScale(this.view.targetScale
					/ this.view.scale, this.view.targetScale / this.view.scale,
					this.view.touchX, this.view.touchY);
			this.view.scale = this.view.targetScale;
			this.view.handler.removeCallbacks(this.view.zoomRunnable);
			this.view.invalidate();
			this.view.clampToBounds();
			return;
		}
		// Within 5% of the target, the last correction is applied in one step.
		this.view.animating = false;
		this.view.zoomFactor = 1.0f;
		this.view.imageMatrix.postScale(this.view.targetScale / this.view.scale,
				this.view.targetScale / this.view.scale, this.view.touchX,
				this.view.touchY);
		this.view.scale = this.view.targetScale;
		this.view.handler.removeCallbacks(this.view.zoomRunnable);
		this.view.invalidate();
		this.view.clampToBounds();
	}
}
