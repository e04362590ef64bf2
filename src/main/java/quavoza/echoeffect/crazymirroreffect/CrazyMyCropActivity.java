/*
 * Loads the photo at AppConstants.photoUri and shows a mutable ARGB_8888 copy in a crop view
 * locked to 16:9. The rotate buttons replace that bitmap with a turned copy and show it again. The
 * crop button stores the crop in AppConstants.croppedBitmap, sets RESULT_OK and finishes.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.edmodo.cropper.CropImageView;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.IOException;

import crazymirror.classes.AppConstants;
import crazymirror.classes.ImageUtils;

public class CrazyMyCropActivity extends Activity implements OnClickListener {
	ImageButton leftButton, rightButton, cropButton;

	Bitmap sourceBitmap;
	Uri imageUri;
	Boolean hasChanged = false;
	CropImageView cropView;
	ImageView imageBack;
	int screenWidth, screenHeight;

	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;

	private void bindViews()
	{
		leftButton = (ImageButton)findViewById(R.id.Button_left);
		rightButton = (ImageButton)findViewById(R.id.Button_right);
		cropButton = (ImageButton)findViewById(R.id.Button_crop);
		imageBack=(ImageView)findViewById(R.id.imgback);
		cropView = (CropImageView)findViewById(R.id.cropImageView);

		// Locks the crop frame to a 16:9 aspect ratio.
		cropView.setFixedAspectRatio(true);
		cropView.setAspectRatio(16, 9); 
	}

	/**
	 * createBitmap sizes its output to the rotated bounds, so a 1600x900 source turned by 90
	 * becomes 900x1600. The true argument applies filtering.
	 */
	public Bitmap rotateBitmap(Bitmap source, float angle)
	{
		Matrix matrix = new Matrix();
		matrix.preRotate(angle);
		return Bitmap.createBitmap(source, 0, 0, source.getWidth(), source.getHeight(), matrix, true);
	}

	@Override
	public void onBackPressed() {
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imgback:
			onBackPressed();
			break;
		case R.id.Button_left: {
			// Each turn replaces sourceBitmap, so turns add up: two left turns give 180 degrees.
			// The crop view is reloaded to show the new bitmap.
			sourceBitmap = rotateBitmap(sourceBitmap, -90);
			cropView.setImageBitmap(sourceBitmap);
			break;
		}
		case R.id.Button_crop: 			
			// The crop is taken from whatever bitmap the view holds, so any rotations are
			// included.
			AppConstants.croppedBitmap = cropView.getCroppedImage();
            setResult(RESULT_OK);
			finish();
			break;
		case R.id.Button_right: {
			sourceBitmap = rotateBitmap(sourceBitmap, 90);
			cropView.setImageBitmap(sourceBitmap);
			break;
		}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crazyactivity_my_crop);
		
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

		bindViews();

		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView adView = (AdView) this.findViewById(R.id.adView);
			adView.loadAd(adRequest);
		} catch (Exception e) {}
		
		// The screen height in pixels is passed as the third argument to decodeScaled below.
		DisplayMetrics dm = this.getApplicationContext().getResources().getDisplayMetrics();
		screenWidth = dm.widthPixels;
		screenHeight = dm.heightPixels;

		prefs = getSharedPreferences("mypref", MODE_PRIVATE);
		prefsEditor = prefs.edit();

		// Without a photo URI, sourceBitmap stays null.
		if(AppConstants.photoUri != null)
		{
			imageUri = AppConstants.photoUri;

			try {
				sourceBitmap = ImageUtils.decodeScaled(getApplicationContext(), imageUri, screenHeight);
				// copy with true returns a mutable bitmap in ARGB_8888 format, separate from the
				// decoded one.
				sourceBitmap = sourceBitmap.copy(Bitmap.Config.ARGB_8888, true);

			} catch (IOException e) {		
				e.printStackTrace();
			}
		}
		// With no photo, or one that cannot be decoded, there is nothing to turn or crop.
		if (sourceBitmap == null) {
			finish();
			return;
		}

		cropView.setImageBitmap(sourceBitmap);
		imageBack.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		cropButton.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		// Clears the keep-screen-on flag that onCreate set.
		getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onDestroy();
	}

}
