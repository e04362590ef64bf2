package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

/**
 * Shows the grid of the snap stickers.
 */
class SnapClickListener implements View.OnClickListener {
	final CrazySaveImageActivity activity;

	SnapClickListener(CrazySaveImageActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.showStickerGrid("snap");
	}
}
