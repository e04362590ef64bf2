/*
 * Shows the privacy policy in a WebView with JavaScript enabled. When NetworkUtils reports a
 * connection it loads the remote page; otherwise it loads the copy bundled in the assets and shows
 * a toast. In both cases a progress dialog appears before loading, and a PolicyWebViewClient given
 * this activity is attached to the WebView.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.Toast;

import crazymirror.classes.NetworkUtils;

public class CrazyPrivacyPolicyActivity extends Activity  {
	ImageView backButton;
	WebView webView;
	ProgressDialog progressDialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.crazyactivity_privacy_policy);

		// Cancelable, so the user can close the dialog with back.
		progressDialog = new ProgressDialog(this,ProgressDialog.THEME_DEVICE_DEFAULT_LIGHT);
		progressDialog.setMessage("Please wait...");
		progressDialog.setCancelable(true);

		backButton=(ImageView)findViewById(R.id.fback);
		webView=(WebView)findViewById(R.id.webView1);

		backButton.setOnClickListener(new PolicyBackClickListener(this));
		
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setWebViewClient(new PolicyWebViewClient(this,this));
		if (NetworkUtils.getInstance(this.getApplicationContext())
				.isConnected(this.getApplicationContext())) {
			progressDialog.show();
			// Here the dialog is dismissed only if loadUrl throws.
			try {
				webView.loadUrl("http://policy.example/privacy_policy.html");
			} catch (Exception e) {
				progressDialog.dismiss();
			}
		}else{
			progressDialog.show();
			try {
				// The bundled asset file can be shown without a network connection.
				webView.loadUrl("file:///android_asset/Privacypolicy.html");
			} catch (Exception e) {
				progressDialog.dismiss();
			}
			Toast.makeText(getApplicationContext(), "Please connect to internet! ", Toast.LENGTH_LONG).show();
		}
	}


}
