package android.support.v4.a;

import android.app.Activity;

/**
 * Stand-in for the support library's permission request, under the name the splash calls. It
 * hands on to the platform; the answer reaches onRequestPermissionsResult.
 */
public class a {
	public static void a(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}
}
