/*
 * On click, hides the activity's bgScroll and flips mirrorScroll between VISIBLE and INVISIBLE.
 * Any other state, such as GONE, counts as visible and becomes INVISIBLE.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

class ToggleViewClickListener
implements View.OnClickListener {
	final CrazyMirrorAct mirrorActivity;

	ToggleViewClickListener(CrazyMirrorAct mirrorActivity) {
		this.mirrorActivity = mirrorActivity;
	}

	@Override
	public void onClick(View view) {
		// bgScroll is always hidden, and mirrorScroll is toggled.
		this.mirrorActivity.bgScroll.setVisibility(View.INVISIBLE);
		if (this.mirrorActivity.mirrorScroll.getVisibility() == View.INVISIBLE) {
			this.mirrorActivity.mirrorScroll.setVisibility(View.VISIBLE);
		} else {
			this.mirrorActivity.mirrorScroll.setVisibility(View.INVISIBLE);
		}
	}
}
