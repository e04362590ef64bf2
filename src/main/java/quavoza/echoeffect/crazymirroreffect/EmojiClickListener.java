/*
 * A tap opens the sticker picker on the emoji category, by passing that name to the save screen's
 * showStickerGrid.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

/**
 * Shows the grid of the emoji stickers.
 */
class EmojiClickListener implements View.OnClickListener {
	final CrazySaveImageActivity activity;

	EmojiClickListener(CrazySaveImageActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.showStickerGrid("emoji");
	}
}
