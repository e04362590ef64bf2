package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

/**
 * Saves the picture with its stickers to the gallery.
 */
class GallerySaveClickListener implements View.OnClickListener {
	final CrazySaveImageActivity activity;

	GallerySaveClickListener(CrazySaveImageActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.savePicture();
	}
}
