/*
 * Whichever view received the click, hides the ImageButton given to the constructor rather than
 * the clicked view.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.view.View;
import android.widget.ImageButton;

class HideButtonClickListener
implements View.OnClickListener {
	final CrazyMirrorAct mirrorActivity;
	final ImageButton button;

	HideButtonClickListener(CrazyMirrorAct mirrorActivity, ImageButton button) {
		this.mirrorActivity = mirrorActivity;
		this.button = button;
	}

	@Override
	public void onClick(View view) {
		// INVISIBLE keeps the button's layout space.
		this.button.setVisibility(View.INVISIBLE);
	}
}
