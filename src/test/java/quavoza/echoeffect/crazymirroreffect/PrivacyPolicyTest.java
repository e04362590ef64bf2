/*
 * Checks the privacy policy screen opened from the main screen. With the default connectivity it
 * loads the online page and shows no toast; with no active network it loads the bundled asset and
 * shows a toast. finishLoading completes a load by calling the web view client's onPageFinished
 * directly, and checks that the progress dialog shows before the call and is hidden after it.
 */
package quavoza.echoeffect.crazymirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 17: the privacy policy, online when connected, else the bundled page. */
@RunWith(RobolectricTestRunner.class)
public class PrivacyPolicyTest {

	static CrazyPrivacyPolicyActivity openFromMain() {
		CrazyMainActivity main = Robolectric.buildActivity(CrazyMainActivity.class).setup().get();
		main.findViewById(R.id.ivprivacy).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		return Robolectric.buildActivity(CrazyPrivacyPolicyActivity.class, intent).setup().get();
	}

	static void finishLoading(CrazyPrivacyPolicyActivity policy) {
		WebView web = policy.findViewById(R.id.webView1);
		assertTrue(policy.progressDialog.isShowing());
		// The web view loads nothing here, so the finished callback is called by hand with the
		// last loaded URL.
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertFalse(policy.progressDialog.isShowing());
	}

	@Test
	public void onlineAndOfflinePages() throws Exception {
		CrazyPrivacyPolicyActivity online = openFromMain();
		WebView web = online.findViewById(R.id.webView1);
		assertEquals("http://policy.example/privacy_policy.html", shadowOf(web).getLastLoadedUrl());
		assertNull(ShadowToast.getLatestToast());
		finishLoading(online);

		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network sends the screen down its offline branch.
		shadowOf(connectivity).setActiveNetworkInfo(null);
		CrazyPrivacyPolicyActivity offline = openFromMain();
		web = offline.findViewById(R.id.webView1);
		assertEquals("file:///android_asset/Privacypolicy.html", shadowOf(web).getLastLoadedUrl());
		// Opening the asset confirms the bundled page exists, since open throws when the file is
		// missing.
		offline.getAssets().open("Privacypolicy.html").close();
		assertEquals("Please connect to internet! ", ShadowToast.getTextOfLatestToast());
		finishLoading(offline);

		// The back control finishes the screen.
		offline.findViewById(R.id.fback).performClick();
		assertTrue(offline.isFinishing());
	}
}
