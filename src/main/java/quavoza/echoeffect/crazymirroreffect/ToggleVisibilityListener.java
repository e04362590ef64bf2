/*
 * Hides the mirror scroller and flips the background scroller between visible and invisible; a
 * background scroller that is GONE does not count as invisible, so it becomes invisible.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

class ToggleVisibilityListener implements View.OnClickListener {
	final CrazyMirrorAct activity;

	ToggleVisibilityListener(CrazyMirrorAct act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.mirrorScroll.setVisibility(View.INVISIBLE);
		if (this.activity.bgScroll.getVisibility() == View.INVISIBLE) {
			this.activity.bgScroll.setVisibility(View.VISIBLE);
		} else {
			this.activity.bgScroll.setVisibility(View.INVISIBLE);
		}
	}
}
