package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

/**
 * Shows the grid of the love stickers.
 */
class LoveClickListener implements View.OnClickListener {
	final CrazySaveImageActivity activity;

	LoveClickListener(CrazySaveImageActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.showStickerGrid("love");
	}
}
