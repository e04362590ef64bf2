/*
 * On the free-hand crop screen, the Done tap hands over to cropAndOpenMirror, which cuts out the
 * trace or refuses it.
 */
package quavoza.freehandcrop;

import android.view.View;

/**
 * Done button of the free-hand crop.
 */
class CropDoneClickListener implements View.OnClickListener {
	final CrazyFreeCropActivity activity;

	CropDoneClickListener(CrazyFreeCropActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.cropAndOpenMirror();
	}
}
