/*
 * Shows one saved image whose file path arrives in the "imageID" intent extra. The image can be
 * shared through a chooser, or deleted from disk and from the media store before the activity goes
 * back. A banner ad and an interstitial ad load on creation, and the interstitial is shown on back
 * if it has loaded.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.IOException;

public class CrazyImage_Activity extends Activity implements OnClickListener {
	Context context;
	ImageButton backButton,shareButton,deleteButton;
	String imagePath, appName;
	
	private InterstitialAd interstitialAd;
	
	/**
	 * Failures are swallowed, which can leave interstitialAd null; the catch in onBackPressed
	 * covers that case.
	 */
	private void loadInterstitial() {
		try {
			interstitialAd = new InterstitialAd(CrazyImage_Activity.this);
			interstitialAd.setAdUnitId(getString(R.string.full));
			AdRequest adRequest = new AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);
		} catch (Exception e) {}
	}
	
	// Removes the file's entry from the media store, trying the canonical path first.
	@SuppressLint("NewApi")
    public static void deleteFromMediaStore(ContentResolver contentResolver, File file) {
        try
        {
        	String canonicalPath;
            try {
                canonicalPath = file.getCanonicalPath();
            } catch (IOException e) {
                canonicalPath = file.getAbsolutePath();
            }
            // Deletes rows from the external Files collection whose DATA column exactly matches
            // the path, so the path form matters.
            final Uri uri = MediaStore.Files.getContentUri("external");
            final int result = contentResolver.delete(uri,
                    MediaStore.Files.FileColumns.DATA + "=?", new String[] {canonicalPath});
            // Zero deleted rows means the canonical path matched nothing, for example when storage
            // is reached through a symlink. The absolute path is then tried, but only if it
            // differs, which avoids repeating the same query. Every exception is swallowed.
            if (result == 0) {
                final String absolutePath = file.getAbsolutePath();
                if (!absolutePath.equals(canonicalPath)) {
                    contentResolver.delete(uri,
                            MediaStore.Files.FileColumns.DATA + "=?", new String[] {absolutePath});
                }
            }
        }
        catch(Exception e)
        {
        	
        }
    }
	
	@Override
	public void onBackPressed() {
		try {					
			// Exceptions are swallowed so that navigation back always follows, even when the
			// interstitial is null or has not loaded.
			if (interstitialAd.isLoaded()) {
				interstitialAd.show();
			}
		} catch (Exception e) {

		}
		super.onBackPressed();
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back_gallary:
				onBackPressed();
			break;
		case R.id.btn_delete:
			// Reads the path again from the same "imageID" extra that onCreate stored in
			// imagePath.
			Bundle extras = getIntent().getExtras();
			String filePath = extras.getString("imageID");
			File fdelete = new File(filePath);
			// A missing file is skipped silently and the activity still goes back.
			if (fdelete.exists()) {
				if (fdelete.delete()) {
					Log.e("-->", "file Deleted :" + filePath);
					// The media store entry is removed only after the file itself has been
					// deleted, so a failed delete leaves both in place.
					deleteFromMediaStore(getContentResolver(), fdelete);
				} else {
					Log.e("-->", "file not Deleted :" + filePath);
				}
			}
			onBackPressed();
			break;
		case R.id.btn_share:
			String appName =getResources().getString(R.string.app_name);
			Intent shareIntent = new Intent(Intent.ACTION_SEND); 
			shareIntent.putExtra(Intent.EXTRA_SUBJECT, appName); 
			Uri imageUri = Uri.fromFile(new File(imagePath));
			shareIntent.setType("image/jpg"); 
			shareIntent.putExtra(Intent.EXTRA_STREAM, imageUri);
			startActivity(Intent.createChooser(shareIntent, "Share Image")); 
			break;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, 
				WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// The content view is set before the findViewById calls below, which return null until a
		// layout is inflated.
		setContentView(R.layout.crazynew_crazy);

		context=this;
		
		Intent intent=getIntent();
		
		try {
			AdRequest adRequest = new AdRequest.Builder().build();
			AdView adView = (AdView) this.findViewById(R.id.adView);
			adView.loadAd(adRequest);
		} catch (Exception e) {}
		loadInterstitial();
		
		imagePath=intent.getExtras().getString("imageID");
		// Default options decode the image at full size with no sampling.
		Options bitmapOptions = new Options();	
		// decodeFile returns null when the file is missing or cannot be decoded, and the ImageView
		// then shows nothing.
		Bitmap bitmap = BitmapFactory .decodeFile(imagePath, bitmapOptions);
		ImageView imageView = (ImageView) findViewById(R.id.displayimage);
		imageView.setImageBitmap(bitmap);

		appName = getResources().getString(R.string.app_name);

		backButton=(ImageButton)findViewById(R.id.btn_back_gallary);
		backButton.setOnClickListener(this);
		shareButton=(ImageButton)findViewById(R.id.btn_share);
		shareButton.setOnClickListener(this);
		deleteButton=(ImageButton)findViewById(R.id.btn_delete);
		deleteButton.setOnClickListener(this);

	}

}
