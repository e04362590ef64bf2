/*
 * A tap opens the sticker picker on the flower category, by passing that name to the save screen's
 * showStickerGrid.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

/**
 * Shows the grid of the flower stickers.
 */
class FlowerClickListener implements View.OnClickListener {
	final CrazySaveImageActivity activity;

	FlowerClickListener(CrazySaveImageActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.showStickerGrid("flower");
	}
}
