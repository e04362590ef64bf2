/*
 * A tap starts the saved pictures grid from the main screen. The main screen is not finished, so
 * it stays underneath on the back stack.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.content.Intent;
import android.view.View;

/**
 * Opens the grid of saved pictures.
 */
class CreationsClickListener implements View.OnClickListener {
	final CrazyMainActivity activity;

	CreationsClickListener(CrazyMainActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.startActivity(new Intent(this.activity, CrazySave_Images_ShowActivity.class));
	}
}
