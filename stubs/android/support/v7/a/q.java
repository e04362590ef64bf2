package android.support.v7.a;

import android.app.Activity;

/**
 * Stand-in for the support library's compat activity, under the name the splash extends. It hands
 * on to the platform Activity; g() gives the window's action bar.
 */
public class q extends Activity {
	public a g() {
		return new a(getActionBar());
	}
}
