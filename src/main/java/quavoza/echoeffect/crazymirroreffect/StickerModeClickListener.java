package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

/**
 * Swaps the save bar for the bar of sticker categories.
 */
class StickerModeClickListener implements View.OnClickListener {
	final CrazySaveImageActivity activity;

	StickerModeClickListener(CrazySaveImageActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.llsave.setVisibility(View.GONE);
		this.activity.llstk.setVisibility(View.VISIBLE);
	}
}
