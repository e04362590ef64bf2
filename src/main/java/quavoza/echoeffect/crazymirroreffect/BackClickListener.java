/*
 * Routes a click on the attached view to the erase screen's onBackPressed, the same method the
 * system back key invokes.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

class BackClickListener implements View.OnClickListener {
	final CrazyEraseAct activity;

	BackClickListener(CrazyEraseAct act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.onBackPressed();
	}

}
