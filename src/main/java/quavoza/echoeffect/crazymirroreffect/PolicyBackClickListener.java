package quavoza.echoeffect.crazymirroreffect;

import android.view.View;

/**
 * Back button of the privacy policy: acts the same as the system back key.
 */
class PolicyBackClickListener implements View.OnClickListener {
	final CrazyPrivacyPolicyActivity activity;

	PolicyBackClickListener(CrazyPrivacyPolicyActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		this.activity.onBackPressed();
	}
}
