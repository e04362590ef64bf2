/*
 * Runs once before the layout's next draw: it records the layout's measured size and then forces
 * the width and height given at construction.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.view.ViewTreeObserver;
import android.widget.RelativeLayout;

class ResizeOnPreDrawListener implements ViewTreeObserver.OnPreDrawListener {
	final CrazyEraseAct activity;
	final RelativeLayout layout;
	final int targetHeight;
	final int targetWidth;
	int measuredHeight;
	int measuredWidth;

	ResizeOnPreDrawListener(CrazyEraseAct act, RelativeLayout relLayout,int width, int height) {
		this.activity = act;
		this.layout = relLayout;
		this.targetWidth = width;
		this.targetHeight = height;
	}

	@Override
	public boolean onPreDraw() {
		// Removing itself first keeps it from resizing again on later frames, and returning true
		// lets the pending draw go ahead.
		this.layout.getViewTreeObserver().removeOnPreDrawListener(this);
		this.measuredHeight = this.layout.getMeasuredHeight();
		this.measuredWidth = this.layout.getMeasuredWidth();
		this.layout.getLayoutParams().width = this.targetWidth;
		this.layout.getLayoutParams().height = this.targetHeight;
		this.layout.requestLayout();
		return true;
	}
}
