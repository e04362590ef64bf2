package quavoza.echoeffect.crazymirroreffect;

import android.content.Context;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Closes the activity's progress dialog once the policy page has loaded.
 */
class PolicyWebViewClient extends WebViewClient {
	final CrazyPrivacyPolicyActivity activity;

	/** The context is the activity's own; only the activity is kept. */
	PolicyWebViewClient(CrazyPrivacyPolicyActivity act, Context context) {
		this.activity = act;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		this.activity.progressDialog.dismiss();
	}
}
