package android.support.v4.b;

import android.content.Context;
import android.os.Process;

/**
 * Stand-in for the support library's permission check, under the name the splash calls. It hands
 * on to the platform: 0 means granted.
 */
public class a {
	public static int a(Context context, String permission) {
		return context.checkPermission(permission, Process.myPid(), Process.myUid());
	}
}
