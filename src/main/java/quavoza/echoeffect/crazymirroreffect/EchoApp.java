/*
 * Holds static values shared across the app's screens: an album folder name used in temporary file
 * paths, shared text, a session counter starting at 1, a developer page URL and three encoded
 * strings.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.app.Application;

public class EchoApp extends Application
{

	public static String albumName = "";
	public static String sharedText = "";	
	public static int sessionCount = 1;
	
	public static String DEVELOPER_URL = "https://play.google.com/store/apps/developer?id=example+developer";
		
	public static String encodedKeyA = "Daop9uhZmV2P8MW6UvbMF6H4xppUl+KojkVwR/1ISK9vK3+Gu30Jtg==";
	public static String encodedKeyB = "Daop9uhZmV2P8MW6UvbMF6H4xppUl+KojkVwR/1ISK9vK3+Gu30Jtg==";
	public static String encodedKeyC = "Daop9uhZmV2P8MW6UvbMF6H4xppUl+KojkVwR/1ISK9vK3+Gu30Jtg==";
}
