package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

/**
 * Back button of the saved pictures grid: acts the same as the system back key.
 */
class CreationsBackClickListener implements View.OnClickListener {
	final CrazySave_Images_ShowActivity activity;

	CreationsBackClickListener(CrazySave_Images_ShowActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.onBackPressed();
	}
}
