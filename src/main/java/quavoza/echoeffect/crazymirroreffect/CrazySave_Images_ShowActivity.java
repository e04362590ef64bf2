/*
 * Shows the pictures saved in the folder named after the app, in a grid. onCreate configures the
 * shared Universal Image Loader and builds display options that cache in memory and on disk with
 * RGB_565 bitmaps. It then loads a banner ad and starts LoadImagesTask in the background.
 * getFilePaths gives the absolute paths of the folder's files.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdView;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.QueueProcessingType;

import java.io.File;
import java.util.ArrayList;

public class CrazySave_Images_ShowActivity extends Activity {

	ImageButton back;
	GridView gridView;
	ArrayList<String> imagePaths;
	
	/**
	 * Filled by getFilePaths and never cleared, so a second call appends the same paths again.
	 */
	ArrayList<String> arrPath = new ArrayList<String>();
	File file[];
	DisplayImageOptions displayOptions;
	/**
	 * Applies the chained configuration to the shared loader from ImageLoader.getInstance().
	 * onCreate calls this before building the display options.
	 */
	public static void initImageLoader(Context context) {
		ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(context)
				.threadPriority(3)
				.denyCacheImageMultipleSizesInMemory()
				.diskCacheFileNameGenerator(new Md5FileNameGenerator())
				.tasksProcessingOrder(QueueProcessingType.LIFO)
				.build();
		ImageLoader.getInstance().init(config);
	}	

	/**
	 * Creates the folder if it is missing, then appends the absolute path of each file, in
	 * listFiles order, to arrPath and returns that same list.
	 */
	public ArrayList<String> getFilePaths() {
		File directory = new File(
				Environment.getExternalStorageDirectory(),
				getResources().getString(R.string.app_name));
		if (!directory.exists()) {
			directory.mkdirs();
		}
		if (directory.isDirectory()) {

			file = directory.listFiles();

			// listFiles gives null when the folder cannot be read.
			for (int i = 0; file != null && i < file.length; i++) {
				arrPath.add(file[i].getAbsolutePath());
			}
		}

		return arrPath;
	}
	
	@Override
	public void onBackPressed() {

		super.onBackPressed();
	}

	@SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// The loader is set up before the options are built and before the background task starts.
		initImageLoader(getApplicationContext());
		displayOptions = new DisplayImageOptions.Builder().showImageOnLoading(0)
				.showImageForEmptyUri(0xff00ff00)
				.showImageOnFail(0xff000000)
				.cacheInMemory(true).cacheOnDisk(true)
				.bitmapConfig(Bitmap.Config.RGB_565).build();		
		setContentView(R.layout.crazyactivity_save__images__show);		
		// Any failure in loading the ad is swallowed so the screen still opens.
		try {
			com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder()
					.build();

			AdView adView = (AdView) findViewById(R.id.adView);
			adView.loadAd(adRequest);
		} catch (Exception e) {
		}
		back = (ImageButton) findViewById(R.id.btn_back_image);
		back.setOnClickListener(new CreationsBackClickListener(this));
		gridView = (GridView) findViewById(R.id.gridView1);
		// executeOnExecutor needs API 11. The thread pool lets this task run beside other
		// AsyncTasks instead of waiting in the serial queue.
		if (Build.VERSION.SDK_INT >= 11) {
			new LoadImagesTask(this).executeOnExecutor(
					AsyncTask.THREAD_POOL_EXECUTOR, new Void[0]);
		} else {
			new LoadImagesTask(this).execute(new Void[0]);
		}

	}
}
