/*
 * Lets the user put stickers and text on a picture and save it. onCreate shows the shared
 * AppConstants.bitmap in a StickerView and gives each button its own listener object.
 * showStickerGrid swaps the image area for a grid of sticker assets, and a text result for request
 * code 100 is drawn into a bitmap by DrawView1 and added as a sticker. Saving captures the
 * StickerView's drawing cache as PNG, either to a temp file whose bitmap also replaces
 * AppConstants.bitmap, or to a numbered file in a folder named after the app that is then
 * registered with MediaStore.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.xiaopo.flying.sticker.StickerView;

import crazymirror.adapter.StickerAdapter;
import crazymirror.classes.AppConstants;
import crazymirror.classes.StickerItem;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class CrazySaveImageActivity extends Activity {

	ImageButton stickerButton;
	Drawable drawable;
	ImageButton textButton;
	Bitmap savedBitmapDrawing;
	File imgFile;
	/**
	 * Stays null if loadInterstitial threw before assigning it.
	 */
	com.google.android.gms.ads.InterstitialAd interstitialAd;
	LinearLayout llstk;
	LinearLayout llsave;
	/**
	 * outputFileUri is set to the temp file by SaveBitmapToFileCache and to the app folder by
	 * savePicture, so it holds whichever of the two ran last.
	 */
	Uri outputFileUri, outputFileUri2;
	String[] files;
	/**
	 * Asset names under Stickers/sticker; null if listing failed in onCreate.
	 */
	String[] stickers;
	ArrayList<StickerItem> stickerItem;
	GridView gv;
	StickerAdapter imageAdapter;
	RelativeLayout rlgv, rlimg_save;
	StickerView sticker_view;
	ProgressDialog progress;
	String app_name;
	boolean loading = false;
	FrameLayout frame_save;
	ImageButton flower, emoji, snap, love, comic, extra, save, share;

	/**
	 * Renders the text, split on newlines, into a new ARGB bitmap sized to fit, with each line
	 * centered horizontally; the typeface is loaded from the given asset path and the size is 26
	 * times the screen density.
	 */
	public Bitmap DrawView1(Context context, String text, int textColor,String font) {
		float mTextSize = 26.0f;

		float scale = getResources().getDisplayMetrics().density;

		Paint mTextPaint = new Paint();

		mTextPaint.measureText(text);
		mTextPaint.setTextSize(mTextSize * scale);
		mTextPaint.setFakeBoldText(true);
		mTextPaint.setColor(textColor);

		mTextPaint.setTypeface(Typeface.createFromAsset(getAssets(), font));

		mTextPaint.setAntiAlias(true);
		mTextPaint.setTextSkewX(0);
		Rect contentBound = new Rect();
		mTextPaint.getTextBounds(text, 0, text.length(), contentBound);

		// The cast cuts the density before multiplying, so the extra width is 50 at density 1.5
		// and 100 at density 2.0.
		int width = 50 * (int) scale;
		String lines[] = text.split("\n");

		// The height comes from the bounds of the whole string, so every line gets a slot of the
		// same height.
		float lineHeight = contentBound.height();
		float lineSpaceRate = 0.2f;
		float lineSpace = lineHeight * lineSpaceRate;
		float mPadding = scale * 10.0f;

		// For 2 lines with lineHeight 40, lineSpace 8 and padding 20, the height is 40 + 80 + 8 =
		// 128 px.
		int textHeight = (int) (2 * mPadding
				+ (lines.length) * lineHeight + (lines.length - 1)
						* lineSpace);

		// The longest line is picked by character count, not by drawn width, and among equal
		// lengths the first one wins because the test is strictly greater.
		int longestLine = 0;

		for (int i = 0; i < lines.length - 1; i++) {
			if (lines[i + 1].length() > lines[longestLine].length()) {
				longestLine = i + 1;
			}
		}
		width += (int) mTextPaint.measureText(lines[longestLine]);

		Bitmap bitmap = Bitmap.createBitmap(width, textHeight,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(bitmap);

		for (int i = 0; i < lines.length; i++) {
			mTextPaint.setTextAlign(Paint.Align.CENTER);

			Paint.FontMetricsInt fontMetricsInt = mTextPaint.getFontMetricsInt();

			// vertically center each line within its slot
			int tempTop = (int) (i * lineHeight + mPadding + i * lineSpace);
			int tempBottom = (int) ((i + 1) * lineHeight + mPadding + i
					* lineSpace);
			int baseline = tempTop
					+ (tempBottom - tempTop - fontMetricsInt.bottom + fontMetricsInt.top)
					/ 2 - fontMetricsInt.top;

			// With CENTER alignment, x = width / 2 puts the middle of each line at the middle of
			// the bitmap.
			canvas.drawText(lines[i], width / 2, baseline, mTextPaint);
		}

		canvas.save(Canvas.MATRIX_SAVE_FLAG
				| Canvas.CLIP_SAVE_FLAG
				| Canvas.HAS_ALPHA_LAYER_SAVE_FLAG
				| Canvas.FULL_COLOR_LAYER_SAVE_FLAG
				| Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		canvas.restore();

		return bitmap;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Window flags are applied before setContentView: the screen stays on and the status bar
		// is hidden.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(
				WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.crazyactivity_save_image);
		loadInterstitial();
		app_name = getResources().getString(R.string.app_name);
		sticker_view =(StickerView) findViewById(R.id.img_save);
		textButton = (ImageButton) findViewById(R.id.Button_text_save);
		stickerButton = (ImageButton) findViewById(R.id.Button_sticker_save);
		save = (ImageButton) findViewById(R.id.save);
		share = (ImageButton) findViewById(R.id.share);
		rlimg_save = (RelativeLayout) findViewById(R.id.rlimg_save);
		rlgv = (RelativeLayout) findViewById(R.id.rlgv);
		gv = (GridView) findViewById(R.id.gvsticker);
		comic = (ImageButton) findViewById(R.id.comic);
		emoji = (ImageButton) findViewById(R.id.emoji);
		extra = (ImageButton) findViewById(R.id.extra);
		flower = (ImageButton) findViewById(R.id.flower);
		love = (ImageButton) findViewById(R.id.love);
		snap = (ImageButton) findViewById(R.id.snap);
		frame_save = (FrameLayout) findViewById(R.id.frame_save);
		llsave = (LinearLayout) findViewById(R.id.llsave);
		llstk = (LinearLayout) findViewById(R.id.llstk);

		// Shows whatever bitmap is left in AppConstants.bitmap, which SaveBitmapToFileCache also
		// replaces.
		sticker_view.setImageBitmap(AppConstants.bitmap);

		try {
			stickers = listAssets("Stickers/sticker");
		} catch (IOException e) {
			e.printStackTrace();
		}

		textButton.setOnClickListener(new TextModeClickListener(this));
		stickerButton.setOnClickListener(new StickerModeClickListener(this));
		comic.setOnClickListener(new ComicClickListener(this));
		emoji.setOnClickListener(new EmojiClickListener(this));
		extra.setOnClickListener(new ExtraClickListener(this));
		flower.setOnClickListener(new FlowerClickListener(this));
		love.setOnClickListener(new LoveClickListener(this));
		snap.setOnClickListener(new SnapClickListener(this));
		save.setOnClickListener(new GallerySaveClickListener(this));
		share.setOnClickListener(new ShareClickListener(this));
	}

	/**
	 * Swaps the image area for a grid of the assets under Stickers/<folder>. If listing fails,
	 * stickerItem keeps its previous value, which may be null, and is still passed to the adapter.
	 */
	public void showStickerGrid(String folder) {

		rlgv.setVisibility(View.VISIBLE);
		rlimg_save.setVisibility(View.GONE);
		try {

			stickerItem = listStickerItems("Stickers/" + folder);
			files = listAssets("Stickers/" + folder);

		} catch (IOException e) {
			e.printStackTrace();
		}

		imageAdapter = new StickerAdapter(this.getApplicationContext(),
				stickerItem, "Stickers/" + folder);
		gv.setAdapter(imageAdapter);
		gv.setOnItemClickListener(new StickerItemClickListener(this, folder));
	}

	/**
	 * Captures the StickerView as shown, through its drawing cache. The cache is copied into a new
	 * bitmap before caching is turned off, because turning it off drops the cached bitmap.
	 */
	public Bitmap drawImageToBitmap() {

		sticker_view.setDrawingCacheEnabled(true);
		sticker_view.refreshDrawableState();
		sticker_view.buildDrawingCache();
		Bitmap bitmap = Bitmap.createBitmap(sticker_view.getWidth(),
				sticker_view.getHeight(), Bitmap.Config.RGB_565);
		bitmap = Bitmap.createBitmap(sticker_view.getDrawingCache());
		sticker_view.setDrawingCacheEnabled(false);

		return bitmap;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Only a successful result for request code 100 adds a sticker; the text, color and font
		// path are read from AppConstants, not from the Intent.
		if (requestCode == 100 && resultCode == RESULT_OK) {

			Bitmap textBitmap = DrawView1(this, AppConstants.text, AppConstants.textColor, AppConstants.fontPath);
			Drawable sticker = new BitmapDrawable(getResources(), textBitmap);
			sticker_view.addSticker(sticker);

		}
	}

	@Override
	public void onBackPressed() {
		// Back works in three steps: an open sticker grid closes first, then a hidden llsave is
		// shown again with llstk hidden, and only after that is the interstitial shown, if ready,
		// and the activity finished.
		if (rlgv.getVisibility() == View.VISIBLE) {
			rlgv.setVisibility(View.GONE);
			rlimg_save.setVisibility(View.VISIBLE);
		} else if (llsave.getVisibility() == View.GONE) {
			llsave.setVisibility(View.VISIBLE);
			llstk.setVisibility(View.GONE);
		} else {
			// Any exception from the ad, including a NullPointerException when interstitialAd is
			// null, is ignored so that finish still runs.
			try {
				if (interstitialAd.isLoaded()) {
					interstitialAd.show();
				}
			} catch (Exception e) {

			}
			super.finish();
		}

	}

	@SuppressWarnings("deprecation")
	private void loadInterstitial() {
		try {
			interstitialAd = new com.google.android.gms.ads.InterstitialAd(this);
			interstitialAd.setAdUnitId(getString(R.string.full));
			com.google.android.gms.ads.AdRequest adRequest = new com.google.android.gms.ads.AdRequest.Builder().build();
			interstitialAd.loadAd(adRequest);

		} catch (Exception e) {

		}

	}

	/**
	 * Builds one unselected StickerItem per asset name, in the order AssetManager.list returns
	 * them.
	 */
	private ArrayList<StickerItem> listStickerItems(String folder)
			throws IOException {
		ArrayList<StickerItem> items = new ArrayList<StickerItem>();
		String[] names = getAssets().list(folder);

		for (String file : names) {
			StickerItem item = new StickerItem();
			item.name = file;
			item.selected = false;
			items.add(item);
		}

		return items;
	}

	private String[] listAssets(String folder) throws IOException {
		return getAssets().list(folder);
	}

	/**
	 * Writes the current StickerView capture as PNG to AppConstants.tempImageName in the external
	 * storage root, replacing any old file. Returns false on any exception and true otherwise.
	 */
	final Boolean SaveBitmapToFileCache() {
		imgFile = new File(Environment.getExternalStorageDirectory(),
				AppConstants.tempImageName);
		if (imgFile.exists()) {
			imgFile.delete();
		}
		try {
			Bitmap bitmap = drawImageToBitmap();

			// AppConstants.bitmap is replaced before the write, so it changes even if writing then
			// fails.
			AppConstants.bitmap = bitmap;
			outputFileUri = Uri.parse("file://" + imgFile.getPath());

			FileOutputStream fOut = new FileOutputStream(imgFile);

			// PNG is lossless, so the quality value of 70 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 70, fOut);
			fOut.flush();
			fOut.close();
		} catch (Exception e) {
			e.printStackTrace();
			return false;

		}

		return true;
	}

	final void savePicture(){
		// Clearing first means the capture is taken with no sticker selected.
		sticker_view.clearSelection();
		
		String fpath = Environment.getExternalStorageDirectory()
				.getAbsolutePath() + "/" + getResources().getString(R.string.app_name);
		File file = new File(fpath);
		// Here outputFileUri points at the folder, not at the file being saved.
		outputFileUri = Uri.parse("file://" + file.getPath());

		if (!file.exists()) {
			file.mkdirs();
		}
		// The name carries a random number from 0 to 9999. A number already taken moves on to the
		// next free one, so an earlier picture is never replaced.
		int number = new Random().nextInt(10000);
		String filename = "Image-" + number + ".png";
		File newfile = new File(file, filename);
		while (newfile.exists()) {
			newfile = new File(file, "Image-" + (++number) + ".png");
		}

		try {
			// The previous capture is recycled to free its pixels before a new one takes its
			// place.
			if (savedBitmapDrawing != null) {
				savedBitmapDrawing.recycle();
				savedBitmapDrawing = null;
			}
			sticker_view.setDrawingCacheEnabled(true);
			sticker_view.refreshDrawableState();
			sticker_view.buildDrawingCache();
			savedBitmapDrawing = Bitmap.createBitmap(sticker_view.getWidth(),
					sticker_view.getHeight(), Bitmap.Config.RGB_565);

			savedBitmapDrawing = Bitmap.createBitmap(sticker_view
					.getDrawingCache());

			FileOutputStream fOut = new FileOutputStream(newfile);

			savedBitmapDrawing.compress(Bitmap.CompressFormat.PNG, 100, fOut);
			fOut.flush();
			fOut.close();

			sticker_view.setDrawingCacheEnabled(false);

			// The PNG is already on disk at this point, so it stays saved even if gallery
			// registration fails.
			insertImageIntoGallery(newfile);
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure in capture or writing ends here with a short retry message.
			Toast.makeText(getApplicationContext(), "Please try again...", Toast.LENGTH_SHORT).show();
		}
		
	}
	
	/**
	 * Registers the file in MediaStore by its path with MIME type image/png; errors are ignored,
	 * which leaves the file saved but not listed in the gallery.
	 */
	private void insertImageIntoGallery(File file) {
		try {
			ContentValues values = new ContentValues();
			values.put(MediaStore.Images.Media.DATA, file.getAbsolutePath());
			values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
			getContentResolver().insert(
					MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		} catch (Exception e) {

		}
	}

}
