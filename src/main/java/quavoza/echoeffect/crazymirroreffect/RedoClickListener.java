/*
 * Forwards a click to the erase view's redo, which restores the most recently undone stroke if
 * there is one.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

class RedoClickListener implements View.OnClickListener {
	final CrazyEraseAct activity;

	RedoClickListener(CrazyEraseAct act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.eraseView.redo();
	}
}
