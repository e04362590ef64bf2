/*
 * Forwards a click on the attached view to the main screen's openGallery method.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

class OpenGalleryListener implements View.OnClickListener {
	final CrazyMainActivity activity;

	OpenGalleryListener(CrazyMainActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.openGallery();
	}
}
