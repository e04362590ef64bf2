/*
 * Shows a splash layout, makes sure storage read and write permissions are held, then opens
 * CrazyMainActivity after a 4-second delay through SplashLaunchRunnable. The delay starts in
 * onCreate when the permissions are already held, or in onRequestPermissionsResult once both are
 * granted. A denial shows a toast and finishes the activity. Back cancels the pending launch and
 * finishes.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.annotation.SuppressLint;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.WindowManager;
import android.widget.Toast;

public class CrazySplashActivity extends AppCompatActivity {
	/**
	 * The same handler and runnable are used to post and to cancel, so removeCallbacks can find
	 * the pending launch.
	 */
	Handler adHandler = new Handler();
	Runnable adRunnable = new SplashLaunchRunnable(this);

	public void scheduleMainLaunch() {
		adHandler.postDelayed(adRunnable, 4000L);
	}

	/**
	 * Below API 23 it returns true without asking, since runtime permission requests start at that
	 * level.
	 */
	@SuppressLint("InlinedApi")
	boolean checkStoragePermissions() {
		// On API 23+, both permissions are requested with code 201 and false is returned, so the
		// launch waits for the result callback.
		int permissionCheckWrite = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
		int permissionCheckRead = ContextCompat.checkSelfPermission(this, "android.permission.READ_EXTERNAL_STORAGE");
		boolean needsPermission = permissionCheckWrite != PackageManager.PERMISSION_GRANTED
				|| permissionCheckRead != PackageManager.PERMISSION_GRANTED;
		if (Build.VERSION.SDK_INT >= 23 && needsPermission) {
			String[] permissionList = { "android.permission.WRITE_EXTERNAL_STORAGE",
					"android.permission.READ_EXTERNAL_STORAGE" };
			ActivityCompat.requestPermissions(this, permissionList, 201);
			return false;
		}
		return true;
	}

	public void onBackPressed() {
		try {
			// Without this, the delayed launch would still open the main screen after the splash
			// has closed.
			adHandler.removeCallbacks(adRunnable);
		} catch (Exception e) {
		}
		super.finish();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getSupportActionBar().hide();
		setContentView(R.layout.crazyactivity_splash);
		if (checkStoragePermissions()) {
			scheduleMainLaunch();
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode,
			String permissions[], int[] grantResults) {
		switch (requestCode) {
		case 201:
			// Both must be granted. Indexes 0 and 1 follow the order of permissionList.
			boolean granted = grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED
					&& grantResults[1] == PackageManager.PERMISSION_GRANTED;
			if (granted) {
				scheduleMainLaunch();
			} else {
				Toast.makeText(this, "Premission not granted", Toast.LENGTH_SHORT).show();
				finish();
			}
		}
	}
}
