/*
 * Shows a cut-out picture in many copies and lets the user choose a layout, a background, zoom and
 * position, then hands the finished view to a save screen. onCreate takes the source bitmap from
 * the shared AppConstants, builds a 90% copy (mirroredBitmap) and its horizontal mirror
 * (flippedBitmap), and loadThumbnails puts them into every ImageView of the twelve backLayout
 * groups, of which selectBgs shows one. Pinch and drag in onTouchEvent change the scale, pivot and
 * translation of zoomLayout as view properties, without redrawing any bitmap. Results from the
 * erase, gallery and crop screens come back through onActivityResult: erase replaces
 * mirroredBitmap and refills the views, a gallery pick leads on to crop, and a crop result becomes
 * the background. The order in onCreate matters: views are bound and both bitmaps exist before
 * loadThumbnails, and resetZoom creates the translation point that touch handling reads.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PointF;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import crazymirror.classes.AppConstants;

import java.io.File;
import java.io.IOException;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * The activity keeps all its state in fields. Bitmaps and picked URIs also pass to and from the
 * other screens through static fields of AppConstants.
 */
@SuppressLint("NewApi")
public class CrazyMirrorAct extends Activity {
	// Scale
	private ScaleGestureDetector scaleDetector;
	/**
	 * Running zoom factor, multiplied by each pinch step and set back to 1 by resetZoom; two steps
	 * of 1.1 give 1.21. It has no upper or lower bound.
	 */
	float scale = 1.0f;
	/**
	 * Cleared by resetZoom and by the pointer-up branch of onTouchEvent, which only runs when
	 * isPinching is also set.
	 */
	boolean isZoomed;
	/**
	 * Set by onScale on every pinch step and cleared together with isZoomed when a pointer goes
	 * up.
	 */
	boolean isPinching;
	// Translation
	private PointF translation;
	/**
	 * Null until the first ACTION_DOWN. The move branch checks for null, so a move with no earlier
	 * press changes nothing.
	 */
	private PointF touchStart;
	/**
	 * Display size in pixels, read from the display metrics in onCreate.
	 */
	int screenWidth, screenHeight;
	/**
	 * Size of the source bitmap. createMirrorBitmap uses it to size the composite, so it must be
	 * set before that call.
	 */
	int imageWidth, imageHeight;

	/**
	 * mirroredBitmap is shared by the thumbnails. flippedBitmap is its horizontal mirror, made
	 * in onCreate and again after each erase.
	 */
	Bitmap sourceBitmap, mirroredBitmap, flippedBitmap;

	/**
	 * The view that pinch and drag act on. Scale, pivot and translation are set on it directly, so
	 * its children move with it.
	 */
	RelativeLayout zoomLayout;
	/**
	 * Twelve alternative arrangements of the copies. bindViews shows only the first, and selectBgs
	 * afterwards shows exactly one of them.
	 */
	RelativeLayout backLayout1, backLayout2, backLayout3, backLayout4, backLayout5, backLayout6, backLayout7,
			backLayout8, backLayout9, backLayout10, backLayout11, backLayout12;
	/**
	 * Background view. SetBackground fills it from a drawable, the flip button with flippedBitmap,
	 * and a crop result with the cropped bitmap.
	 */
	ImageView backgroundImage;
	/**
	 * The copies, grouped by the number after "img". bindViews binds each one, and loadThumbnails
	 * fills and fades them, so bindViews must run first.
	 */
	private ImageView img10Type1, img10Type2, img10Type3, img10Type4, img10Type5, img10Type6;
	private ImageView img11Type1, img11Type2, img11Type3, img11Type4, img11Type5, img11Type6, img11Type7, img11Type8,
			img11Type9;
	private ImageView img12Type1, img12Type2, img12Type3, img12Type4, img12Type5, img12Type6, img12Type7, img12Type8,
			img12Type9;
	private ImageView img1Type1, img1Type2, img1Type3, img1Type4, img1Type5, img1Type6;
	private ImageView img2Type1, img2Type2, img2Type3, img2Type4, img2Type5, img2Type6;
	private ImageView img3Type1, img3Type2, img3Type3, img3Type4, img3Type5;
	private ImageView img4Type1, img4Type2, img4Type3, img4Type4, img4Type5;
	private ImageView img5Type1, img5Type2, img5Type3, img5Type4, img5Type5, img5Type6, img5Type7, img5Type8, img5Type9;
	private ImageView img6Type1, img6Type2, img6Type3;
	private ImageView img7Type1, img7Type2, img7Type3;
	private ImageView img8Type1, img8Type2, img8Type3, img8Type4, img8Type5, img8Type6, img8Type7, img8Type8, img8Type9;
	private ImageView img9Type1, img9Type2, img9Type3, img9Type4, img9Type5, img9Type6;

	/**
	 * Each button's click spins and fades the button itself before doing its action.
	 */
	private ImageButton saveButton, eraseButton, mirrorButton, flipButton, bgButton;
	/**
	 * Option bars. The mirror and background buttons make one of them visible and hide the other,
	 * and onBackPressed closes a visible one before leaving the screen.
	 */
	HorizontalScrollView mirrorScroll, bgScroll;

	/**
	 * File URI of the last temp PNG written by saveTempImage.
	 */
	Uri savedUri;
	/**
	 * URI read from the "erase_image" extra of the erase result. The new mirroredBitmap is decoded
	 * from it.
	 */
	Uri eraseImageUri;

	@SuppressLint("NewApi")
	private void applyTranslation() {
		zoomLayout.setTranslationX(translation.x);
		zoomLayout.setTranslationY(translation.y);
	}

	/**
	 * Puts the zoom layout back to its laid-out state: pivot at its top-left, scale 1 and no
	 * offset. It also creates translation, which onTouchEvent reads, so it must run before the
	 * first touch; onCreate calls it last.
	 */
	private void resetZoom() {
		applyPivot(0, 0);
		scale = 1.0f;
		applyScale();

		// A fresh point replaces the old one, so the next drag starts from an offset of zero.
		translation = new PointF(0, 0);
		applyTranslation();
		isZoomed = false;
	}

	/**
	 * Reads sourceBitmap, imageWidth and imageHeight, so onCreate sets these first. The (int)
	 * casts truncate: a 101 x 55 source gives 90 x 49.
	 */
	private Bitmap createMirrorBitmap() {
		// The source is drawn whole into a canvas of 90% of its width and height, so every copy
		// shows the whole cut-out. For a 1000 x 1000 source the result is 900 x 900.
		Bitmap compositeBitmap = Bitmap.createBitmap((int) (imageWidth * 0.9), (int) (imageHeight * 0.9),
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(compositeBitmap);
		// A null source rect means the whole source is used, and the destination rect sets the
		// scale.
		canvas.drawBitmap(sourceBitmap, null, new Rect(0, 0, (int) (imageWidth * 0.9), (int) (imageHeight * 0.9)),
				new Paint());
		return compositeBitmap;

	}

	/**
	 * Chooses the background drawable from the id of the clicked view. An id that matches none of
	 * the thirteen cases leaves the background unchanged.
	 */
	public void SetBackground(View v) {
		switch (v.getId()) {
		case R.id.ibBack1:
			backgroundImage.setImageResource(R.drawable.mirror_bg_1);
			break;

		case R.id.ibBack2:
			backgroundImage.setImageResource(R.drawable.mirror_bg_2);
			break;
		case R.id.ibBack3:
			backgroundImage.setImageResource(R.drawable.mirror_bg_3);
			break;
		case R.id.ibBack4:
			backgroundImage.setImageResource(R.drawable.mirror_bg_4);
			break;
		case R.id.ibBack5:
			backgroundImage.setImageResource(R.drawable.mirror_bg_5);
			break;
		case R.id.ibBack6:
			backgroundImage.setImageResource(R.drawable.mirror_bg_6);
			break;
		case R.id.ibBack7:
			backgroundImage.setImageResource(R.drawable.mirror_bg_7);
			break;
		case R.id.ibBack8:
			backgroundImage.setImageResource(R.drawable.mirror_bg_8);
			break;
		case R.id.ibBack9:
			backgroundImage.setImageResource(R.drawable.mirror_bg_9);
			break;
		case R.id.ibBack10:
			backgroundImage.setImageResource(R.drawable.mirror_bg_10);
			break;
		case R.id.ibBack11:
			backgroundImage.setImageResource(R.drawable.mirror_bg_11);
			break;
		case R.id.ibBack12:
			backgroundImage.setImageResource(R.drawable.mirror_bg_12);
			break;
		case R.id.ibBack13:
			backgroundImage.setImageResource(R.drawable.mirror_bg_13);
			break;

		}
	}

	@SuppressLint("NewApi")
	void applyScale() {
		zoomLayout.setScaleX(scale);
		zoomLayout.setScaleY(scale);
	}

	@SuppressLint("NewApi")
	void applyPivot(float x, float y) {
		zoomLayout.setPivotX(x);
		zoomLayout.setPivotY(y);
	}

	/**
	 * The bitmap goes through the static AppConstants.bitmap rather than the Intent. finish closes
	 * this screen, so Back on the save screen does not return to this instance.
	 */
	void openSaveScreen(Bitmap bmp) {
		AppConstants.bitmap = bmp;
		startActivity(new Intent(this, CrazySaveImageActivity.class));
		finish();
	}

	/**
	 * Draws relCrops into a new bitmap of its current size, so it can only run after layout; a
	 * width or height of zero makes createBitmap throw. Children of relCrops, such as a scaled or
	 * moved zoom layout, are drawn with their own transforms.
	 */
	Bitmap captureLayout() {
		RelativeLayout relCrops = (RelativeLayout) findViewById(R.id.relCrops);
		Bitmap bm = Bitmap.createBitmap(relCrops.getWidth(), relCrops.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas c = new Canvas(bm);
		relCrops.draw(c);
		return bm;
	}

	/**
	 * Writes the bitmap as a PNG to a fixed temp path and points savedUri at it. A null or
	 * recycled bitmap does nothing, and savedUri keeps its earlier value.
	 */
	public void saveTempImage(Bitmap bitmap) {
		OutputStream fos;

		if (bitmap != null && !bitmap.isRecycled()) {
			File dir = new File(Environment.getExternalStorageDirectory() + "/dcim//Temp");
			if (!dir.exists()) {
				dir.mkdirs();
			}
			// The name never changes, so each call overwrites the file from the last one.
			File file = new File(dir, "abc" + ".png");
			try {
				fos = new FileOutputStream(file);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.close();
				// savedUri is set only after the file is written. If it cannot be, the exception
				// is dropped and savedUri keeps its previous value.
				savedUri = Uri.fromFile(file.getAbsoluteFile());
			} catch (IOException e) {
			}
		}
	}

	/**
	 * Returns a new bitmap of the same size, mirrored left to right. The matrix maps x to -x, and
	 * createBitmap shifts the result back into its bounds. With filter false, pixels are copied
	 * without smoothing, which suits a plain mirror.
	 */
	public Bitmap flipHorizontal(Bitmap mirrorImage) {

		Matrix matrix = new Matrix();

		matrix.preScale(-1.0f, 1.0f);

		Bitmap bmp = Bitmap.createBitmap(mirrorImage, 0, 0, mirrorImage.getWidth(), mirrorImage.getHeight(), matrix,
				false);
		// Sets the density marker on the copy to the platform default (160 dpi). This affects how
		// the bitmap is scaled when drawn with density scaling, not its pixels.
		bmp.setDensity(DisplayMetrics.DENSITY_DEFAULT);

		return bmp;

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The erase screen must put a URI string under "erase_image". A missing extra makes
		// Uri.parse fail.
		if (requestCode == 200 && resultCode == 2) {
			eraseImageUri = Uri.parse(data.getStringExtra("erase_image"));
			InputStream in = null;
			try {
				in = getContentResolver().openInputStream(eraseImageUri);
				// decodeStream returns null when the stream does not hold a decodable image. That
				// null then reaches flipHorizontal.
				mirroredBitmap = BitmapFactory.decodeStream(in);
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			// The flipped copy and the picture the next erase opens are made again from the result.
			flippedBitmap = flipHorizontal(mirroredBitmap);
			// Writing the erased picture back to the temp file updates savedUri as well.
			saveTempImage(mirroredBitmap);
			loadThumbnails();
			// Deletes the files directly inside this directory. isDirectory is false for a missing
			// path, so nothing happens then.
			File dir = new File(
					Environment.getExternalStorageDirectory() + "/Temp1");
			if (dir.isDirectory()) {
				String[] children = dir.list();
				for (String s : children) {
					new File(dir, s).delete();
				}
			}
		}
		// The picked URI is passed on through AppConstants.photoUri, and the crop screen is
		// started with code 101, which the branch below handles.
		if (requestCode == 1 && resultCode == RESULT_OK) {
			AppConstants.photoUri = data.getData();
			try {
				Intent cropIntent = new Intent(this, CrazyMyCropActivity.class);
				startActivityForResult(cropIntent, 101);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
		// use the cropped image as background when returning from the crop screen
		if (requestCode == 101 && resultCode == RESULT_OK) {
			// The crop result arrives through the shared AppConstants.croppedBitmap.
			Bitmap cropped = AppConstants.croppedBitmap;

			// A null croppedBitmap clears the background view.
			backgroundImage.setImageBitmap(cropped);

		}
	}

	/**
	 * Sets mirroredBitmap on every copy and flippedBitmap on types 4 to 6 of groups 9 and 10. Both
	 * bitmaps must exist before the call. Views share one bitmap object, so a later pixel change
	 * to it shows in all of them.
	 */
	public void loadThumbnails() {
		img1Type1.setImageBitmap(mirroredBitmap);
		img1Type2.setImageBitmap(mirroredBitmap);
		img1Type3.setImageBitmap(mirroredBitmap);
		img1Type4.setImageBitmap(mirroredBitmap);
		img1Type5.setImageBitmap(mirroredBitmap);
		img1Type6.setImageBitmap(mirroredBitmap);

		img2Type1.setImageBitmap(mirroredBitmap);
		img2Type2.setImageBitmap(mirroredBitmap);
		img2Type3.setImageBitmap(mirroredBitmap);
		img2Type4.setImageBitmap(mirroredBitmap);
		img2Type5.setImageBitmap(mirroredBitmap);
		img2Type6.setImageBitmap(mirroredBitmap);

		img3Type1.setImageBitmap(mirroredBitmap);
		img3Type2.setImageBitmap(mirroredBitmap);
		img3Type3.setImageBitmap(mirroredBitmap);
		img3Type4.setImageBitmap(mirroredBitmap);
		img3Type5.setImageBitmap(mirroredBitmap);
		img4Type1.setImageBitmap(mirroredBitmap);

		img4Type2.setImageBitmap(mirroredBitmap);
		img4Type3.setImageBitmap(mirroredBitmap);
		img4Type4.setImageBitmap(mirroredBitmap);
		img4Type5.setImageBitmap(mirroredBitmap);
		img5Type1.setImageBitmap(mirroredBitmap);
		img5Type2.setImageBitmap(mirroredBitmap);

		img5Type3.setImageBitmap(mirroredBitmap);
		img5Type4.setImageBitmap(mirroredBitmap);
		img5Type5.setImageBitmap(mirroredBitmap);
		img5Type6.setImageBitmap(mirroredBitmap);
		img5Type7.setImageBitmap(mirroredBitmap);
		img5Type8.setImageBitmap(mirroredBitmap);
		img5Type9.setImageBitmap(mirroredBitmap);
		img6Type1.setImageBitmap(mirroredBitmap);
		img6Type2.setImageBitmap(mirroredBitmap);

		img6Type3.setImageBitmap(mirroredBitmap);
		img7Type1.setImageBitmap(mirroredBitmap);
		img7Type2.setImageBitmap(mirroredBitmap);
		img7Type3.setImageBitmap(mirroredBitmap);
		img8Type1.setImageBitmap(mirroredBitmap);

		img8Type2.setImageBitmap(mirroredBitmap);
		img8Type3.setImageBitmap(mirroredBitmap);
		img8Type4.setImageBitmap(mirroredBitmap);
		img8Type5.setImageBitmap(mirroredBitmap);
		img8Type6.setImageBitmap(mirroredBitmap);
		img8Type7.setImageBitmap(mirroredBitmap);

		img8Type8.setImageBitmap(mirroredBitmap);
		img8Type9.setImageBitmap(mirroredBitmap);
		img9Type1.setImageBitmap(mirroredBitmap);
		img9Type2.setImageBitmap(mirroredBitmap);
		img9Type3.setImageBitmap(mirroredBitmap);

		img9Type4.setImageBitmap(flippedBitmap);
		img9Type5.setImageBitmap(flippedBitmap);
		img9Type6.setImageBitmap(flippedBitmap);

		img10Type1.setImageBitmap(mirroredBitmap);
		img10Type2.setImageBitmap(mirroredBitmap);
		img10Type3.setImageBitmap(mirroredBitmap);

		img10Type4.setImageBitmap(flippedBitmap);
		img10Type5.setImageBitmap(flippedBitmap);
		img10Type6.setImageBitmap(flippedBitmap);

		img11Type1.setImageBitmap(mirroredBitmap);
		img11Type2.setImageBitmap(mirroredBitmap);
		img11Type3.setImageBitmap(mirroredBitmap);
		img11Type4.setImageBitmap(mirroredBitmap);

		img11Type5.setImageBitmap(mirroredBitmap);
		img11Type6.setImageBitmap(mirroredBitmap);
		img11Type7.setImageBitmap(mirroredBitmap);
		img11Type8.setImageBitmap(mirroredBitmap);
		img11Type9.setImageBitmap(mirroredBitmap);

		img12Type1.setImageBitmap(mirroredBitmap);
		img12Type2.setImageBitmap(mirroredBitmap);
		img12Type3.setImageBitmap(mirroredBitmap);
		img12Type4.setImageBitmap(mirroredBitmap);

		img12Type5.setImageBitmap(mirroredBitmap);
		img12Type6.setImageBitmap(mirroredBitmap);
		img12Type7.setImageBitmap(mirroredBitmap);
		img12Type8.setImageBitmap(mirroredBitmap);
		img12Type9.setImageBitmap(mirroredBitmap);

		// ImageView.setAlpha(int) takes 0 to 255: 240 is about 94% opacity, 127 about 50%, 100
		// about 39%. Later copies in a group fade step by step. Views not named here keep their
		// current alpha. The values are absolute, so calling this again after an erase does not
		// compound the fading.
		img1Type2.setAlpha(240);
		img1Type3.setAlpha(210);
		img1Type4.setAlpha(167);
		img1Type5.setAlpha(127);
		img1Type6.setAlpha(100);

		img2Type2.setAlpha(240);
		img2Type3.setAlpha(210);
		img2Type4.setAlpha(167);
		img2Type5.setAlpha(127);
		img2Type6.setAlpha(127);

		img3Type2.setAlpha(240);
		img3Type3.setAlpha(210);
		img3Type4.setAlpha(127);
		img3Type5.setAlpha(100);

		img4Type2.setAlpha(240);
		img4Type3.setAlpha(210);
		img4Type4.setAlpha(127);
		img4Type5.setAlpha(100);
		img5Type1.setAlpha(127);

		img5Type2.setAlpha(180);
		img5Type3.setAlpha(180);
		img5Type4.setAlpha(210);
		img5Type5.setAlpha(210);
		img5Type6.setAlpha(240);
		img5Type6.setAlpha(240);

		// In group 8, copies 4 to 9 fade in pairs from 220 down to 127, and copies 1 to 3 keep
		// their alpha.
		img8Type4.setAlpha(220);
		img8Type5.setAlpha(220);
		img8Type6.setAlpha(180);
		img8Type7.setAlpha(180);
		img8Type8.setAlpha(127);
		img8Type9.setAlpha(127);

	}

	/**
	 * Must run after setContentView, since findViewById returns null when the layout has no view
	 * with that id. It also sets the first screen state.
	 */
	public void bindViews() {
		backLayout1 = (RelativeLayout) findViewById(R.id.rel1Back);
		backLayout2 = (RelativeLayout) findViewById(R.id.rel2Back);
		backLayout3 = (RelativeLayout) findViewById(R.id.rel3Back);
		backLayout4 = (RelativeLayout) findViewById(R.id.rel4Back);
		backLayout5 = (RelativeLayout) findViewById(R.id.rel5Back);
		backLayout6 = (RelativeLayout) findViewById(R.id.rel6Back);
		backLayout7 = (RelativeLayout) findViewById(R.id.rel7Back);
		backLayout8 = (RelativeLayout) findViewById(R.id.rel8Back);
		backLayout9 = (RelativeLayout) findViewById(R.id.rel9Back);
		backLayout10 = (RelativeLayout) findViewById(R.id.rel10Back);
		backLayout11 = (RelativeLayout) findViewById(R.id.rel11Back);
		backLayout12 = (RelativeLayout) findViewById(R.id.rel12Back);
		// The start state matches the ibMirror1 case of selectBgs.
		backLayout1.setVisibility(View.VISIBLE);
		backLayout2.setVisibility(View.INVISIBLE);
		backLayout3.setVisibility(View.INVISIBLE);
		backLayout4.setVisibility(View.INVISIBLE);
		backLayout5.setVisibility(View.INVISIBLE);
		backLayout6.setVisibility(View.INVISIBLE);
		backLayout7.setVisibility(View.INVISIBLE);
		backLayout8.setVisibility(View.INVISIBLE);
		backLayout9.setVisibility(View.INVISIBLE);
		backLayout10.setVisibility(View.INVISIBLE);
		backLayout11.setVisibility(View.INVISIBLE);
		backLayout12.setVisibility(View.INVISIBLE);
		backgroundImage = (ImageView) findViewById(R.id.imgBG);
		// Default background, the same drawable that the ibBack1 case of SetBackground sets.
		backgroundImage.setImageResource(R.drawable.mirror_bg_1);
		img1Type1 = (ImageView) findViewById(R.id.img1Type1);
		img1Type2 = (ImageView) findViewById(R.id.img1Type2);
		img1Type3 = (ImageView) findViewById(R.id.img1Type3);
		img1Type4 = (ImageView) findViewById(R.id.img1Type4);
		img1Type5 = (ImageView) findViewById(R.id.img1Type5);
		img1Type6 = (ImageView) findViewById(R.id.img1Type6);
		img2Type1 = (ImageView) findViewById(R.id.img2Type1);
		img2Type2 = (ImageView) findViewById(R.id.img2Type2);
		img2Type3 = (ImageView) findViewById(R.id.img2Type3);
		img2Type4 = (ImageView) findViewById(R.id.img2Type4);
		img2Type5 = (ImageView) findViewById(R.id.img2Type5);
		img2Type6 = (ImageView) findViewById(R.id.img2Type6);
		img3Type1 = (ImageView) findViewById(R.id.img3Type1);
		img3Type2 = (ImageView) findViewById(R.id.img3Type2);
		img3Type3 = (ImageView) findViewById(R.id.img3Type3);
		img3Type4 = (ImageView) findViewById(R.id.img3Type4);
		img3Type5 = (ImageView) findViewById(R.id.img3Type5);
		img4Type1 = (ImageView) findViewById(R.id.img4Type1);
		img4Type2 = (ImageView) findViewById(R.id.img4Type2);
		img4Type3 = (ImageView) findViewById(R.id.img4Type3);
		img4Type4 = (ImageView) findViewById(R.id.img4Type4);
		img4Type5 = (ImageView) findViewById(R.id.img4Type5);

		img5Type1 = (ImageView) findViewById(R.id.img5Type1);
		img5Type2 = (ImageView) findViewById(R.id.img5Type2);
		img5Type3 = (ImageView) findViewById(R.id.img5Type3);
		img5Type4 = (ImageView) findViewById(R.id.img5Type4);
		img5Type5 = (ImageView) findViewById(R.id.img5Type5);
		img5Type6 = (ImageView) findViewById(R.id.img5Type6);
		img5Type7 = (ImageView) findViewById(R.id.img5Type7);
		img5Type8 = (ImageView) findViewById(R.id.img5Type8);
		img5Type9 = (ImageView) findViewById(R.id.img5Type9);
		img6Type1 = (ImageView) findViewById(R.id.img6Type1);
		img6Type2 = (ImageView) findViewById(R.id.img6Type2);
		img6Type3 = (ImageView) findViewById(R.id.img6Type3);

		img7Type1 = (ImageView) findViewById(R.id.img7Type1);
		img7Type2 = (ImageView) findViewById(R.id.img7Type2);
		img7Type3 = (ImageView) findViewById(R.id.img7Type3);

		img8Type1 = (ImageView) findViewById(R.id.img8Type1);
		img8Type2 = (ImageView) findViewById(R.id.img8Type2);
		img8Type3 = (ImageView) findViewById(R.id.img8Type3);
		img8Type4 = (ImageView) findViewById(R.id.img8Type4);
		img8Type5 = (ImageView) findViewById(R.id.img8Type5);
		img8Type6 = (ImageView) findViewById(R.id.img8Type6);
		img8Type7 = (ImageView) findViewById(R.id.img8Type7);
		img8Type8 = (ImageView) findViewById(R.id.img8Type8);
		img8Type9 = (ImageView) findViewById(R.id.img8Type9);

		img9Type1 = (ImageView) findViewById(R.id.img9Type1);
		img9Type2 = (ImageView) findViewById(R.id.img9Type2);
		img9Type3 = (ImageView) findViewById(R.id.img9Type3);
		img9Type4 = (ImageView) findViewById(R.id.img9Type4);
		img9Type5 = (ImageView) findViewById(R.id.img9Type5);
		img9Type6 = (ImageView) findViewById(R.id.img9Type6);

		img10Type1 = (ImageView) findViewById(R.id.img10Type1);
		img10Type2 = (ImageView) findViewById(R.id.img10Type2);
		img10Type3 = (ImageView) findViewById(R.id.img10Type3);
		img10Type4 = (ImageView) findViewById(R.id.img10Type4);
		img10Type5 = (ImageView) findViewById(R.id.img10Type5);
		img10Type6 = (ImageView) findViewById(R.id.img10Type6);

		img11Type1 = (ImageView) findViewById(R.id.img11Type1);
		img11Type2 = (ImageView) findViewById(R.id.img11Type2);
		img11Type3 = (ImageView) findViewById(R.id.img11Type3);
		img11Type4 = (ImageView) findViewById(R.id.img11Type4);
		img11Type5 = (ImageView) findViewById(R.id.img11Type5);
		img11Type6 = (ImageView) findViewById(R.id.img11Type6);
		img11Type7 = (ImageView) findViewById(R.id.img11Type7);
		img11Type8 = (ImageView) findViewById(R.id.img11Type8);
		img11Type9 = (ImageView) findViewById(R.id.img11Type9);

		img12Type1 = (ImageView) findViewById(R.id.img12Type1);
		img12Type2 = (ImageView) findViewById(R.id.img12Type2);
		img12Type3 = (ImageView) findViewById(R.id.img12Type3);
		img12Type4 = (ImageView) findViewById(R.id.img12Type4);
		img12Type5 = (ImageView) findViewById(R.id.img12Type5);
		img12Type6 = (ImageView) findViewById(R.id.img12Type6);
		img12Type7 = (ImageView) findViewById(R.id.img12Type7);
		img12Type8 = (ImageView) findViewById(R.id.img12Type8);
		img12Type9 = (ImageView) findViewById(R.id.img12Type9);

	}

	@Override
	public void onBackPressed() {

		if (bgScroll.getVisibility() == View.VISIBLE) {
			bgScroll.setVisibility(View.GONE);
		} else if (mirrorScroll.getVisibility() == View.VISIBLE) {
			mirrorScroll.setVisibility(View.GONE);
		} else {
			Intent i = new Intent(CrazyMirrorAct.this,
					CrazyMainActivity.class);
			startActivity(i);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the display on while this screen is in front.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// A window feature must be requested before setContentView, or the platform throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.mirror_act);
		// Both option bars start INVISIBLE. They keep their space in the layout but are not shown.
		mirrorScroll = (HorizontalScrollView) findViewById(R.id.hscMirror);
		mirrorScroll.setVisibility(View.INVISIBLE);
		bindViews();
		bgScroll = (HorizontalScrollView) findViewById(R.id.hscBG);
		bgScroll.setVisibility(View.INVISIBLE);
		// The previous screen must have set AppConstants.sourceBitmap. If it is null, getWidth on
		// the next line throws.
		sourceBitmap = AppConstants.sourceBitmap;
		imageWidth = sourceBitmap.getWidth();
		imageHeight = sourceBitmap.getHeight();

		DisplayMetrics metrics = getResources().getDisplayMetrics();
		screenWidth = metrics.widthPixels;
		screenHeight = metrics.heightPixels;

		// Builds the composite and writes it to the temp file, which also sets savedUri.
		mirroredBitmap = createMirrorBitmap();
		saveTempImage(mirroredBitmap);

		saveButton = (ImageButton) findViewById(R.id.ibSave);
		eraseButton = (ImageButton) findViewById(R.id.ibErase2);
		flipButton = (ImageButton) findViewById(R.id.ibFlip);
		mirrorButton = (ImageButton) findViewById(R.id.ibMirror);
		bgButton = (ImageButton) findViewById(R.id.ibBG2);
		zoomLayout = (RelativeLayout) findViewById(R.id.relZoomLayout);
		final ImageButton closeDesc = (ImageButton) findViewById(R.id.ibCLoseDesc);
		closeDesc.setOnClickListener(new OnClickListener() {

			@SuppressLint("NewApi")
			@Override
			public void onClick(View v) {
				// rotation(360) is an absolute target. The end listener turns the button back to 0
				// and restores the alpha it read at the start, so each click spins it again. Each
				// spin fades it to 40% over 700 ms and back over 100 ms.
				final float originalAlpha = closeDesc.getAlpha();
				closeDesc.animate().rotation(360).alpha(originalAlpha * 0.4f).setDuration(700)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								closeDesc.animate().rotation(0).alpha(originalAlpha).setDuration(100);
							}
						});
				// The description panel is hidden at once, without waiting for the animation to
				// end.
				findViewById(R.id.relDescription).setVisibility(View.GONE);
			}

		});
		// flippedBitmap must exist before loadThumbnails, which puts it on six of the views.
		flippedBitmap = flipHorizontal(mirroredBitmap);
		loadThumbnails();

		saveButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final float originalAlpha = saveButton.getAlpha();
				saveButton.animate().rotation(360).alpha(originalAlpha * 0.4f).setDuration(700)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								saveButton.animate().rotation(0).alpha(originalAlpha).setDuration(100);
							}
						});
				// Both bars are hidden before the layout is captured and the screen is closed.
				mirrorScroll.setVisibility(View.INVISIBLE);
				bgScroll.setVisibility(View.INVISIBLE);
				openSaveScreen(captureLayout());
			}

		});

		eraseButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final float originalAlpha = eraseButton.getAlpha();
				eraseButton.animate().rotation(360).alpha(originalAlpha * 0.4f).setDuration(700)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								eraseButton.animate().rotation(0).alpha(originalAlpha).setDuration(100);
							}
						});
				mirrorScroll.setVisibility(View.INVISIBLE);
				bgScroll.setVisibility(View.INVISIBLE);
				// The click is handed on to EraseOpenClickListener, built with this activity,
				// using the same view.
				new EraseOpenClickListener(CrazyMirrorAct.this).onClick(v);
			}
		});
		mirrorButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final float originalAlpha = mirrorButton.getAlpha();

				mirrorButton.animate().rotation(360).alpha(originalAlpha * 0.4f).setDuration(700)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								mirrorButton.animate().rotation(0).alpha(originalAlpha).setDuration(100);
							}
						});

				// Shows the mirror bar and hides the background bar, so at most one is visible.
				mirrorScroll.setVisibility(View.VISIBLE);
				bgScroll.setVisibility(View.INVISIBLE);
			}
		});
		bgButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final float originalAlpha = bgButton.getAlpha();
				bgButton.animate().rotation(360).alpha(originalAlpha * 0.4f).setDuration(700)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								bgButton.animate().rotation(0).alpha(originalAlpha).setDuration(100);
							}
						});
				// Shows the background bar and hides the mirror bar.
				bgScroll.setVisibility(View.VISIBLE);
				mirrorScroll.setVisibility(View.INVISIBLE);
			}
		});
		flipButton.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				final float originalAlpha = flipButton.getAlpha();
				flipButton.animate().rotation(360).alpha(originalAlpha * 0.4f).setDuration(700)
						.setListener(new AnimatorListenerAdapter() {
							@Override
							public void onAnimationEnd(Animator animation) {
								flipButton.animate().rotation(0).alpha(originalAlpha).setDuration(100);
							}
						});
				mirrorScroll.setVisibility(View.INVISIBLE);
				bgScroll.setVisibility(View.INVISIBLE);
				// Puts the mirrored copy of the cut-out into the background view, in place of any
				// background chosen before.
				backgroundImage.setImageBitmap(flippedBitmap);
			}
		});

		scaleDetector = new ScaleGestureDetector(this, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
			@Override
			public boolean onScale(ScaleGestureDetector detector) {
				// Returning true from onScale makes the detector measure the next factor from this
				// step, so multiplying gives the total zoom. For example, steps of 1.2 then 0.5
				// give 1.0 × 1.2 × 0.5 = 0.6.
				scale = scale * detector.getScaleFactor();

				// The pivot follows the fingers' focus point on each step, so the zoom centres
				// where the user pinches.
				applyPivot(detector.getFocusX(), detector.getFocusY());
				applyScale();

				isPinching = true;
				return true;
			}
		});

		// Creates translation and sets the base state, so onTouchEvent can run.
		resetZoom();
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		scaleDetector.onTouchEvent(ev);

		final float x = ev.getRawX();
		final float y = ev.getRawY();

		// touchStart is the press point less the offset already made, at any scale, so each drag
		// carries on from where the last one left the layout.
		if (ev.getAction() == MotionEvent.ACTION_DOWN) {
			// Example: a press at (300, 400) with an offset of (50, 0) gives touchStart (250,
			// 400). A move to (320, 410) then gives an offset of (70, 10).
			touchStart = new PointF(x - translation.x, y - translation.y);
		}

		if (ev.getAction() == MotionEvent.ACTION_MOVE && touchStart != null) {
			translation.x = x - touchStart.x;
			translation.y = y - touchStart.y;

			applyTranslation();
		}
		// reset the zoom state when one finger of a pinch is lifted
		if (isZoomed && isPinching && ev.getAction() == MotionEvent.ACTION_POINTER_UP) {
			isPinching = false;
			isZoomed = false;
		}

		// Returning true claims the gesture from ACTION_DOWN on, so the activity keeps getting the
		// move and up events that follow.
		return true;
	}

	/**
	 * Opens an image picker with request code 1, which onActivityResult answers by starting the
	 * crop screen.
	 */
	public void openGallery(View v) {
		Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
		pickIntent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(AppConstants.photoFile));

		startActivityForResult(pickIntent, 1);
	}

	/**
	 * Shows the group that matches the clicked mirror button and makes the other eleven INVISIBLE,
	 * so they keep their layout space. An unmatched id changes nothing. For example, ibMirror3
	 * leaves only backLayout3 shown.
	 */
	public void selectBgs(View v) {
		switch (v.getId()) {
		case R.id.ibMirror1:
			backLayout1.setVisibility(View.VISIBLE);
			backLayout2.setVisibility(View.INVISIBLE);
			backLayout3.setVisibility(View.INVISIBLE);
			backLayout4.setVisibility(View.INVISIBLE);
			backLayout5.setVisibility(View.INVISIBLE);
			backLayout6.setVisibility(View.INVISIBLE);
			backLayout7.setVisibility(View.INVISIBLE);
			backLayout8.setVisibility(View.INVISIBLE);
			backLayout9.setVisibility(View.INVISIBLE);
			backLayout10.setVisibility(View.INVISIBLE);
			backLayout11.setVisibility(View.INVISIBLE);
			backLayout12.setVisibility(View.INVISIBLE);
			break;
		case R.id.ibMirror2:
			backLayout1.setVisibility(View.INVISIBLE);
			backLayout2.setVisibility(View.VISIBLE);
			backLayout3.setVisibility(View.INVISIBLE);
			backLayout4.setVisibility(View.INVISIBLE);
			backLayout5.setVisibility(View.INVISIBLE);
			backLayout6.setVisibility(View.INVISIBLE);
			backLayout7.setVisibility(View.INVISIBLE);
			backLayout8.setVisibility(View.INVISIBLE);
			backLayout9.setVisibility(View.INVISIBLE);
			backLayout10.setVisibility(View.INVISIBLE);
			backLayout11.setVisibility(View.INVISIBLE);
			backLayout12.setVisibility(View.INVISIBLE);
			break;
		case R.id.ibMirror3:
			backLayout1.setVisibility(View.INVISIBLE);
			backLayout2.setVisibility(View.INVISIBLE);
			backLayout3.setVisibility(View.VISIBLE);
			backLayout4.setVisibility(View.INVISIBLE);
			backLayout5.setVisibility(View.INVISIBLE);
			backLayout6.setVisibility(View.INVISIBLE);
			backLayout7.setVisibility(View.INVISIBLE);
			backLayout8.setVisibility(View.INVISIBLE);
			backLayout9.setVisibility(View.INVISIBLE);
			backLayout10.setVisibility(View.INVISIBLE);
			backLayout11.setVisibility(View.INVISIBLE);
			backLayout12.setVisibility(View.INVISIBLE);
			break;
		case R.id.ibMirror4:
			backLayout1.setVisibility(View.INVISIBLE);
			backLayout2.setVisibility(View.INVISIBLE);
			backLayout3.setVisibility(View.INVISIBLE);
			backLayout4.setVisibility(View.VISIBLE);
			backLayout5.setVisibility(View.INVISIBLE);
			backLayout6.setVisibility(View.INVISIBLE);
			backLayout7.setVisibility(View.INVISIBLE);
			backLayout8.setVisibility(View.INVISIBLE);
			backLayout9.setVisibility(View.INVISIBLE);
			backLayout10.setVisibility(View.INVISIBLE);
			backLayout11.setVisibility(View.INVISIBLE);
			backLayout12.setVisibility(View.INVISIBLE);
			break;
		case R.id.ibMirror5:
			backLayout1.setVisibility(View.INVISIBLE);
			backLayout2.setVisibility(View.INVISIBLE);
			backLayout3.setVisibility(View.INVISIBLE);
			backLayout4.setVisibility(View.INVISIBLE);
			backLayout5.setVisibility(View.VISIBLE);
			backLayout6.setVisibility(View.INVISIBLE);
			backLayout7.setVisibility(View.INVISIBLE);
			backLayout8.setVisibility(View.INVISIBLE);
			backLayout9.setVisibility(View.INVISIBLE);
			backLayout10.setVisibility(View.INVISIBLE);
			backLayout11.setVisibility(View.INVISIBLE);
			backLayout12.setVisibility(View.INVISIBLE);
			break;
		case R.id.ibMirror6:
			backLayout1.setVisibility(View.INVISIBLE);
			backLayout2.setVisibility(View.INVISIBLE);
			backLayout3.setVisibility(View.INVISIBLE);
			backLayout4.setVisibility(View.INVISIBLE);
			backLayout5.setVisibility(View.INVISIBLE);
			backLayout6.setVisibility(View.VISIBLE);
			backLayout7.setVisibility(View.INVISIBLE);
			backLayout8.setVisibility(View.INVISIBLE);
			backLayout9.setVisibility(View.INVISIBLE);
			backLayout10.setVisibility(View.INVISIBLE);
			backLayout11.setVisibility(View.INVISIBLE);
			backLayout12.setVisibility(View.INVISIBLE);
			break;
		case R.id.ibMirror7:
			backLayout1.setVisibility(View.INVISIBLE);
			backLayout2.setVisibility(View.INVISIBLE);
			backLayout3.setVisibility(View.INVISIBLE);
			backLayout4.setVisibility(View.INVISIBLE);
			backLayout5.setVisibility(View.INVISIBLE);
			backLayout6.setVisibility(View.INVISIBLE);
			backLayout7.setVisibility(View.VISIBLE);
			backLayout8.setVisibility(View.INVISIBLE);
			backLayout9.setVisibility(View.INVISIBLE);
			backLayout10.setVisibility(View.INVISIBLE);
			backLayout11.setVisibility(View.INVISIBLE);
			backLayout12.setVisibility(View.INVISIBLE);
			break;
		case R.id.ibMirror8:
			backLayout1.setVisibility(View.INVISIBLE);
			backLayout2.setVisibility(View.INVISIBLE);
			backLayout3.setVisibility(View.INVISIBLE);
			backLayout4.setVisibility(View.INVISIBLE);
			backLayout5.setVisibility(View.INVISIBLE);
			backLayout6.setVisibility(View.INVISIBLE);
			backLayout7.setVisibility(View.INVISIBLE);
			backLayout8.setVisibility(View.VISIBLE);
			backLayout9.setVisibility(View.INVISIBLE);
			backLayout10.setVisibility(View.INVISIBLE);
			backLayout11.setVisibility(View.INVISIBLE);
			backLayout12.setVisibility(View.INVISIBLE);
			break;
		case R.id.ibMirror9:
			backLayout1.setVisibility(View.INVISIBLE);
			backLayout2.setVisibility(View.INVISIBLE);
			backLayout3.setVisibility(View.INVISIBLE);
			backLayout4.setVisibility(View.INVISIBLE);
			backLayout5.setVisibility(View.INVISIBLE);
			backLayout6.setVisibility(View.INVISIBLE);
			backLayout7.setVisibility(View.INVISIBLE);
			backLayout8.setVisibility(View.INVISIBLE);
			backLayout9.setVisibility(View.VISIBLE);
			backLayout10.setVisibility(View.INVISIBLE);
			backLayout11.setVisibility(View.INVISIBLE);
			backLayout12.setVisibility(View.INVISIBLE);
			break;
		case R.id.ibMirror10:
			backLayout1.setVisibility(View.INVISIBLE);
			backLayout2.setVisibility(View.INVISIBLE);
			backLayout3.setVisibility(View.INVISIBLE);
			backLayout4.setVisibility(View.INVISIBLE);
			backLayout5.setVisibility(View.INVISIBLE);
			backLayout6.setVisibility(View.INVISIBLE);
			backLayout7.setVisibility(View.INVISIBLE);
			backLayout8.setVisibility(View.INVISIBLE);
			backLayout9.setVisibility(View.INVISIBLE);
			backLayout10.setVisibility(View.VISIBLE);
			backLayout11.setVisibility(View.INVISIBLE);
			backLayout12.setVisibility(View.INVISIBLE);
			break;
		case R.id.ibMirror11:
			backLayout1.setVisibility(View.INVISIBLE);
			backLayout2.setVisibility(View.INVISIBLE);
			backLayout3.setVisibility(View.INVISIBLE);
			backLayout4.setVisibility(View.INVISIBLE);
			backLayout5.setVisibility(View.INVISIBLE);
			backLayout6.setVisibility(View.INVISIBLE);
			backLayout7.setVisibility(View.INVISIBLE);
			backLayout8.setVisibility(View.INVISIBLE);
			backLayout9.setVisibility(View.INVISIBLE);
			backLayout10.setVisibility(View.INVISIBLE);
			backLayout11.setVisibility(View.VISIBLE);
			backLayout12.setVisibility(View.INVISIBLE);
			break;
		case R.id.ibMirror12:
			backLayout1.setVisibility(View.INVISIBLE);
			backLayout2.setVisibility(View.INVISIBLE);
			backLayout3.setVisibility(View.INVISIBLE);
			backLayout4.setVisibility(View.INVISIBLE);
			backLayout5.setVisibility(View.INVISIBLE);
			backLayout6.setVisibility(View.INVISIBLE);
			backLayout7.setVisibility(View.INVISIBLE);
			backLayout8.setVisibility(View.INVISIBLE);
			backLayout9.setVisibility(View.INVISIBLE);
			backLayout10.setVisibility(View.INVISIBLE);
			backLayout11.setVisibility(View.INVISIBLE);
			backLayout12.setVisibility(View.VISIBLE);
			break;
		}
	}
}
