/*
 * Home screen. It sets AppConstants.photoFile on external storage when mounted, or in the app's
 * files directory otherwise. The start button opens the gallery picker, and the picked image is
 * loaded, scaled to a size chosen from the screen dimensions, stored in AppConstants.bitmap, and
 * passed on to CrazyFreeCropActivity. Back sends the user to the launcher's home screen and
 * finishes.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.Display;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.io.File;

import crazymirror.classes.AppConstants;
import quavoza.freehandcrop.CrazyFreeCropActivity;

public class CrazyMainActivity extends Activity{
	
	ImageView startButton,creationsButton,privacyButton;

	/**
	 * Request code 1 is the one onActivityResult matches. The output file URI is added as an extra
	 * to the pick intent.
	 */
	final void openGallery() {
		Intent intent = new Intent(Intent.ACTION_PICK,
				MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(AppConstants.photoFile));
		startActivityForResult(intent, 1);
	}
		
	// Scales the bitmap so that its longer side equals maxSize, keeping the aspect ratio.
	public Bitmap scaleBitmap(Bitmap source, int maxSize) {
		float ratio = (float)source.getWidth()/ (float)source.getHeight();
		int newWidth;
		int newHeight;
		// A ratio of exactly 1 takes the else branch, so a square image becomes maxSize by
		// maxSize. Landscape example: 4000x3000 with maxSize 720 gives a ratio of 1.333, so
		// 720x540. Portrait example: 3000x4000 gives a ratio of 0.75, so 540x720.
		if(ratio > 1)
		{
			newWidth = maxSize;
			newHeight = (int)(maxSize/ratio);
		}
		else
		{
			newWidth = (int)((float)maxSize * ratio);
			newHeight = maxSize;
		}
		Bitmap resizedBitmap = Bitmap.createScaledBitmap(source,	newWidth, newHeight, true);
		return resizedBitmap;
	}	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
		if (requestCode == 1 && resultCode == RESULT_OK && null != imageReturnedIntent) {
			Uri uri = imageReturnedIntent.getData();				

			try {

				Bitmap mybitmap = MediaStore.Images.Media.getBitmap(getContentResolver(), uri);
				Display display = getWindowManager().getDefaultDisplay();
				Point size = new Point();
				display.getSize(size);
				int width = size.x;
				int height = size.y;
				
				// Four exact screen sizes map to their own width as the target size. Any other
				// size, including a rotated one such as 1280x720, uses 700.
				if(width == 720 && height == 1280){
					AppConstants.bitmap=scaleBitmap(mybitmap,720);
				}else if(width==320 && height==480) {
					AppConstants.bitmap=scaleBitmap(mybitmap,320);
				}else if(width == 480 && height == 800){
					AppConstants.bitmap=scaleBitmap(mybitmap, 480);
				}else if(width == 1080 && height == 1920){
					AppConstants.bitmap=scaleBitmap(mybitmap, 1080);
				}else{
					AppConstants.bitmap=scaleBitmap(mybitmap, 700);
				}
				
				// The scaled bitmap goes to the next activity only through the static
				// AppConstants.bitmap field, not through the Intent.
				Intent cropIntent=new Intent(CrazyMainActivity.this, CrazyFreeCropActivity.class);
				
				startActivity(cropIntent);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		else if (resultCode == RESULT_CANCELED) {
			Toast.makeText(getApplicationContext(), "Cancelled", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	public void onBackPressed() {
		// Starting the launcher's home screen in a new task and then finishing leaves the app.
		Intent intent=new Intent(Intent.ACTION_MAIN);
		intent.addCategory(Intent.CATEGORY_HOME);
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		finish();

	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		setContentView(R.layout.crazyactivity_main);
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView adView = (AdView) this.findViewById(R.id.adView);
			adView.loadAd(adRequest);
		} catch (Exception e) {}
        	startButton=(ImageView)findViewById(R.id.ivstart);
        	creationsButton=(ImageView)findViewById(R.id.ivmc);
        	privacyButton=(ImageView)findViewById(R.id.ivprivacy);
    		// Whichever directory is chosen here becomes the static photo file that openGallery
    		// passes as EXTRA_OUTPUT.
    		if(android.os.Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) 
    			AppConstants.photoFile = new File(Environment.getExternalStorageDirectory(), AppConstants.photoFileName);
    		else
    			AppConstants.photoFile = new File(getFilesDir(), AppConstants.photoFileName);		
        	startButton.setOnClickListener(new OpenGalleryListener(this));
    		creationsButton.setOnClickListener(new CreationsClickListener(this));
    		privacyButton.setOnClickListener(new PrivacyClickListener(this));			
	}

}
