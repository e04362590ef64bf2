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
		// 4 and 0 are INVISIBLE and VISIBLE. bgScroll is always hidden, and mirrorScroll is
		// toggled.
		this.mirrorActivity.bgScroll.setVisibility(4);
		if (this.mirrorActivity.mirrorScroll.getVisibility() == 4) {
			this.mirrorActivity.mirrorScroll.setVisibility(0);
		} else {
			this.mirrorActivity.mirrorScroll.setVisibility(4);
		}
	}
}
