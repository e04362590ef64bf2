/*
 * Reports whether the system's active network is present and connected. Callers use one lazily
 * made shared instance. A missing active network counts as not connected.
 */
package crazymirror.classes;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Tells whether the device has a network connection.
 */
public class NetworkUtils {
	private static NetworkUtils instance;

	public static NetworkUtils getInstance(Context context) {
		if (instance == null) {
			instance = new NetworkUtils();
		}
		return instance;
	}

	public boolean isConnected(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}
}
