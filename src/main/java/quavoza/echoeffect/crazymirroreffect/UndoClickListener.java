/*
 * Forwards a click to the erase view's undo, which drops the newest stroke if there is one.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

class UndoClickListener implements View.OnClickListener {
	final CrazyEraseAct activity;

	UndoClickListener(CrazyEraseAct activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		this.activity.eraseView.undo();
	}
}
