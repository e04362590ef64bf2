/*
 * On click, mirrors both of the activity's working bitmaps, mirroredBitmap and flippedBitmap,
 * through its flipHorizontal, then calls loadThumbnails once both fields hold the flipped results.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

class ApplyEffectClickListener
implements View.OnClickListener {
	final CrazyMirrorAct mirrorActivity;

	ApplyEffectClickListener(CrazyMirrorAct mirrorActivity) {
		this.mirrorActivity = mirrorActivity;
	}

	@Override
	public void onClick(View view) {
		this.mirrorActivity.mirroredBitmap = this.mirrorActivity.flipHorizontal(this.mirrorActivity.mirroredBitmap);
		this.mirrorActivity.flippedBitmap = this.mirrorActivity.flipHorizontal(this.mirrorActivity.flippedBitmap);
		this.mirrorActivity.loadThumbnails();
	}
}
