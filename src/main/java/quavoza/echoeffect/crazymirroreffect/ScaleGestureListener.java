/*
 * Turns a pinch into stepwise zoom on CrazyMirrorAct. onScaleBegin sets the pivot at the gesture
 * focus. Each onScale event moves the activity's scale by a fixed 0.02 in the pinch direction and
 * calls applyScale. onScaleEnd sets isPinching back to true.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.view.ScaleGestureDetector;

class ScaleGestureListener
implements ScaleGestureDetector.OnScaleGestureListener {
	final CrazyMirrorAct mirrorActivity;

	ScaleGestureListener(CrazyMirrorAct mirrorActivity) {
		this.mirrorActivity = mirrorActivity;
	}

	@Override
	public boolean onScale(ScaleGestureDetector scaleGestureDetector) {
		this.mirrorActivity.isZoomed = true;
		this.mirrorActivity.isPinching = false;
		// The step ignores how far the fingers moved: ten shrinking events take scale from 1.0 to
		// 0.8, and a factor of exactly 1.0 leaves it unchanged.
		if (scaleGestureDetector.getScaleFactor() < 1.0f) {
			this.mirrorActivity.scale = this.mirrorActivity.scale - 0.02f;
		} else if (scaleGestureDetector.getScaleFactor() > 1.0f) {
			this.mirrorActivity.scale = this.mirrorActivity.scale + 0.02f;
		}
		this.mirrorActivity.applyScale();
		return true;
	}

	@Override
	public boolean onScaleBegin(ScaleGestureDetector scaleGestureDetector) {
		this.mirrorActivity.applyPivot(scaleGestureDetector.getFocusX(), scaleGestureDetector.getFocusY());
		this.mirrorActivity.isZoomed = true;
		this.mirrorActivity.isPinching = false;
		return true;
	}

	@Override
	public void onScaleEnd(ScaleGestureDetector scaleGestureDetector) {
		this.mirrorActivity.isPinching = true;
	}
}
