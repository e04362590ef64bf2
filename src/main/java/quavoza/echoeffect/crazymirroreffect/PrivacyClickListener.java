/*
 * A tap starts the privacy policy screen from the main screen. The main screen is not finished, so
 * it stays underneath.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.content.Intent;
import android.view.View;

/**
 * Opens the privacy policy.
 */
class PrivacyClickListener implements View.OnClickListener {
	final CrazyMainActivity activity;

	PrivacyClickListener(CrazyMainActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.startActivity(new Intent(this.activity, CrazyPrivacyPolicyActivity.class));
	}
}
