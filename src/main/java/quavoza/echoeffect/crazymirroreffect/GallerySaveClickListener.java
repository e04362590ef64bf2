package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

/**
 * Saves the picture with its stickers to the gallery.
 */
class SaveClickListener2 implements View.OnClickListener {
	final CrazySaveImageActivity activity;

	SaveClickListener2(CrazySaveImageActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.DownPic();
	}
}
