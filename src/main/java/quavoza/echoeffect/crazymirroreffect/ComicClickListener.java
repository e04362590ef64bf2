/*
 * A tap opens the sticker picker on the comic category, by passing that name to the save screen's
 * showStickerGrid.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

/**
 * Shows the grid of the comic stickers.
 */
class ComicClickListener implements View.OnClickListener {
	final CrazySaveImageActivity activity;

	ComicClickListener(CrazySaveImageActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.showStickerGrid("comic");
	}
}
