package quavoza.echoeffect.crazymirroreffect;

import android.content.Intent;
import android.view.View;

/**
 * Opens the text screen; its result comes back with request code 100.
 */
class TextModeClickListener implements View.OnClickListener {
	final CrazySaveImageActivity activity;

	TextModeClickListener(CrazySaveImageActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.startActivityForResult(new Intent(this.activity, CrazyEditTextActivity.class), 100);
	}
}
