/*
 * A tap opens the sticker picker on the extra category, by passing that name to the save screen's
 * showStickerGrid.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

/**
 * Shows the grid of the extra stickers.
 */
class ExtraClickListener implements View.OnClickListener {
	final CrazySaveImageActivity activity;

	ExtraClickListener(CrazySaveImageActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.showStickerGrid("extra");
	}
}
