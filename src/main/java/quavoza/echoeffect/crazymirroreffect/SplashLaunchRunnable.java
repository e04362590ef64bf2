/*
 * Opens CrazyMainActivity and finishes the splash activity, so Back does not return to it.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.content.Intent;

class SplashLaunchRunnable
implements Runnable {
	final CrazySplashActivity activity;

	SplashLaunchRunnable(CrazySplashActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent mainIntent = new Intent(this.activity, CrazyMainActivity.class);
		this.activity.startActivity(mainIntent);
		this.activity.finish();
	}
}
