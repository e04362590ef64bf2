/*
 * Checks the mirror editor's echo styles, backgrounds, flip, gestures and back handling. Setup
 * builds the main screen first, then puts a 100 x 100 red and blue photo with a green bottom-right
 * corner into AppConstants.sourceBitmap before building the editor, which reads it. The helper
 * shown takes the bitmap out of an ImageView, so tests compare shown bitmaps by identity and by
 * pixel. The helper touch builds multi-pointer events that are fed straight into the activity's
 * onTouchEvent. The own-background test follows the gallery pick into the crop screen and returns
 * its result to the editor.
 */
package quavoza.echoeffect.crazymirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import crazymirror.classes.AppConstants;

/** Jobs 4 to 8: the mirror editor's echo styles, backgrounds, own background, flip, zoom and back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MirrorEditorTest {
	CrazyMirrorAct mirror;

	@Before
	public void openEditor() {
		// The editor is reached from the main screen, which names the gallery's output file.
		Robolectric.buildActivity(CrazyMainActivity.class).setup();
		AppConstants.sourceBitmap = PickAndCropTest.photo(100, 100);
		// The cut-out's bottom-right corner is green: a copy that cuts it short shows no green.
		Canvas corner = new Canvas(AppConstants.sourceBitmap);
		// The clip limits drawColor to the 20 x 20 square from 80 to 100 on both axes.
		corner.clipRect(80, 80, 100, 100);
		corner.drawColor(Color.GREEN);
		mirror = Robolectric.buildActivity(CrazyMirrorAct.class).setup().get();
	}

	static Bitmap shown(View view) {
		// Returns the ImageView's bitmap object itself, so assertSame can check which bitmap is
		// shown; a drawable that is not a BitmapDrawable makes the cast throw.
		return ((BitmapDrawable) ((ImageView) view).getDrawable()).getBitmap();
	}

	@Test
	public void echoStyleShowsOnlyItsArrangement() {
		mirror.findViewById(R.id.ibMirror).performClick();
		assertEquals(View.VISIBLE, mirror.mirrorScroll.getVisibility());
		// The fifth style shows only rel5Back, which is index 4 in the zero-based list below.
		mirror.findViewById(R.id.ibMirror5).performClick();
		int[] arrangements = { R.id.rel1Back, R.id.rel2Back, R.id.rel3Back, R.id.rel4Back, R.id.rel5Back,
				R.id.rel6Back, R.id.rel7Back, R.id.rel8Back, R.id.rel9Back, R.id.rel10Back, R.id.rel11Back,
				R.id.rel12Back };
		for (int i = 0; i < arrangements.length; i++) {
			assertEquals(i == 4 ? View.VISIBLE : View.INVISIBLE,
					mirror.findViewById(arrangements[i]).getVisibility());
		}
		// The copies hold the mirror bitmap: the whole cut-out at 90% of its size.
		Bitmap copy = shown(mirror.findViewById(R.id.img5Type1));
		assertSame(mirror.mirroredBitmap, copy);
		// 90 is 90% of the 100 px cut-out.
		assertEquals(90, copy.getWidth());
		assertEquals(90, copy.getHeight());
		// Pixel (89, 89) is the copy's last pixel; green there shows the whole cut-out was scaled
		// rather than cut short.
		assertEquals(Color.GREEN, copy.getPixel(89, 89));
		// The first and fourth copies are drawn at different image alphas, 127 and 210.
		assertEquals(127, ((ImageView) mirror.findViewById(R.id.img5Type1)).getImageAlpha());
		assertEquals(210, ((ImageView) mirror.findViewById(R.id.img5Type4)).getImageAlpha());
		assertSame(mirror.flippedBitmap, shown(mirror.findViewById(R.id.img9Type4)));
	}

	@Test
	public void backgroundPickChangesTheBackground() {
		// The background's top-left pixel before any pick, then after choosing the seventh
		// background.
		assertEquals(0xFFB71C1C, shown(mirror.findViewById(R.id.imgBG)).getPixel(0, 0));
		mirror.findViewById(R.id.ibBG2).performClick();
		assertEquals(View.VISIBLE, mirror.bgScroll.getVisibility());
		mirror.findViewById(R.id.ibBack7).performClick();
		assertEquals(0xFF006064, shown(mirror.findViewById(R.id.imgBG)).getPixel(0, 0));
	}

	@Test
	public void ownBackgroundIsCroppedFromTheGallery() throws Exception {
		mirror.findViewById(R.id.btnGallery).performClick();
		Intent pick = shadowOf(mirror).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The picked background is a 160 x 90 photo written as a PNG file.
		shadowOf(mirror).receiveResult(pick, Activity.RESULT_OK,
				new Intent().setData(PickAndCropTest.photoFile(PickAndCropTest.photo(160, 90), "bg.png")));

		Intent cropIntent = shadowOf(mirror).getNextStartedActivity();
		assertEquals(CrazyMyCropActivity.class.getName(), cropIntent.getComponent().getClassName());
		CrazyMyCropActivity crop = Robolectric.buildActivity(CrazyMyCropActivity.class, cropIntent).setup().get();
		assertEquals(160, crop.sourceBitmap.getWidth());
		crop.findViewById(R.id.Button_right).performClick();
		// Turning right swaps the sides: 160 x 90 becomes 90 x 160.
		assertEquals(90, crop.sourceBitmap.getWidth());
		assertEquals(160, crop.sourceBitmap.getHeight());
		// After a right turn the photo's left half (red) is on top.
		assertEquals(Color.RED, crop.sourceBitmap.getPixel(45, 10));
		// The crop frame follows the turned photo at the next layout pass.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		crop.findViewById(R.id.Button_crop).performClick();
		assertTrue(crop.isFinishing());

		// The crop result carries no data; the editor takes the new background from
		// AppConstants.croppedBitmap.
		shadowOf(mirror).receiveResult(cropIntent, shadowOf(crop).getResultCode(), null);
		Bitmap background = shown(mirror.findViewById(R.id.imgBG));
		assertSame(AppConstants.croppedBitmap, background);
		// The background's width over height must be within 0.05 of 16/9, about 1.78.
		assertEquals(16f / 9, (float) background.getWidth() / background.getHeight(), 0.05);
	}

	@Test
	public void cropScreenClosesWhenThePickedPhotoCannotBeRead() {
		mirror.findViewById(R.id.btnGallery).performClick();
		Intent pick = shadowOf(mirror).getNextStartedActivity();
		// The picked file is gone by the time the crop screen opens: there is nothing to turn.
		shadowOf(mirror).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("file:///gone.png")));
		Intent cropIntent = shadowOf(mirror).getNextStartedActivity();
		// With nothing readable to show, the crop screen finishes during its own setup.
		assertTrue(Robolectric.buildActivity(CrazyMyCropActivity.class, cropIntent).setup().get().isFinishing());
	}

	@Test
	public void flipShowsTheFlippedMirrorImage() {
		mirror.findViewById(R.id.ibFlip).performClick();
		Bitmap background = shown(mirror.findViewById(R.id.imgBG));
		assertSame(mirror.flippedBitmap, background);
		// The mirror image's left edge is red and its right edge blue; flipped, they swap.
		assertEquals(Color.RED, mirror.mirroredBitmap.getPixel(1, 10));
		// Flipping maps x to width - 1 - x, so the red at x 1 lands at width - 2.
		assertEquals(Color.RED, background.getPixel(background.getWidth() - 2, 10));
	}

	/**
	 * Pointer i gets id i and the given x and y; the down time and event time are both the current
	 * uptime.
	 */
	static MotionEvent touch(int action, float[][] points) {
		MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[points.length];
		MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[points.length];
		for (int i = 0; i < points.length; i++) {
			properties[i] = new MotionEvent.PointerProperties();
			properties[i].id = i;
			coords[i] = new MotionEvent.PointerCoords();
			coords[i].x = points[i][0];
			coords[i].y = points[i][1];
		}
		long now = SystemClock.uptimeMillis();
		// The trailing arguments are meta state, button state, x and y precision of 1, device id,
		// edge flags, source and flags.
		return MotionEvent.obtain(now, now, action, points.length, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
	}

	@Test
	public void pinchZoomsDragMovesAndBackClosesStripsFirst() {
		// The description panel is closed first, so it is gone before the gestures start.
		mirror.findViewById(R.id.ibCLoseDesc).performClick();
		assertEquals(View.GONE, mirror.findViewById(R.id.relDescription).getVisibility());

		View zoom = mirror.findViewById(R.id.relZoomLayout);
		mirror.onTouchEvent(touch(MotionEvent.ACTION_DOWN, new float[][] { { 100, 200 } }));
		mirror.onTouchEvent(touch(MotionEvent.ACTION_MOVE, new float[][] { { 130, 190 } }));
		// Dragging from (100, 200) to (130, 190) moves the echo by (30, -10).
		assertEquals(30, zoom.getTranslationX(), 0.01);
		assertEquals(-10, zoom.getTranslationY(), 0.01);
		// A second drag carries on from where the first left the echo.
		mirror.onTouchEvent(touch(MotionEvent.ACTION_UP, new float[][] { { 130, 190 } }));
		mirror.onTouchEvent(touch(MotionEvent.ACTION_DOWN, new float[][] { { 200, 300 } }));
		mirror.onTouchEvent(touch(MotionEvent.ACTION_MOVE, new float[][] { { 180, 330 } }));
		// The second drag, (200, 300) to (180, 330), adds (-20, 30) to (30, -10), giving (10, 20).
		assertEquals(10, zoom.getTranslationX(), 0.01);
		assertEquals(20, zoom.getTranslationY(), 0.01);

		// The pointer index 1 is encoded into the action's high bits, so the second finger is
		// reported as the one going down.
		int secondDown = MotionEvent.ACTION_POINTER_DOWN | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		mirror.onTouchEvent(touch(secondDown, new float[][] { { 180, 330 }, { 380, 330 } }));
		// The second finger moves from 380 to 580 while the first stays at 180, widening the gap
		// from 200 to 400 px.
		for (int x = 420; x <= 580; x += 40) {
			mirror.onTouchEvent(touch(MotionEvent.ACTION_MOVE, new float[][] { { 180, 330 }, { x, 330 } }));
		}
		assertTrue(zoom.getScaleX() > 1.5f);
		// The pinch scales both axes by the same amount.
		assertEquals(zoom.getScaleX(), zoom.getScaleY(), 0.001);
		// After the pinch, a drag still carries on from where the echo was.
		int secondUp = MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT);
		mirror.onTouchEvent(touch(secondUp, new float[][] { { 180, 330 }, { 580, 330 } }));
		mirror.onTouchEvent(touch(MotionEvent.ACTION_UP, new float[][] { { 180, 330 } }));
		mirror.onTouchEvent(touch(MotionEvent.ACTION_DOWN, new float[][] { { 50, 50 } }));
		mirror.onTouchEvent(touch(MotionEvent.ACTION_MOVE, new float[][] { { 60, 40 } }));
		// The drag (50, 50) to (60, 40) adds (10, -10) to (10, 20), giving (20, 10).
		assertEquals(20, zoom.getTranslationX(), 0.01);
		assertEquals(10, zoom.getTranslationY(), 0.01);

		mirror.findViewById(R.id.ibBG2).performClick();
		// The first back only hides the open background strip; the second opens the main screen
		// and finishes the editor.
		mirror.onBackPressed();
		assertEquals(View.GONE, mirror.bgScroll.getVisibility());
		assertFalse(mirror.isFinishing());
		mirror.onBackPressed();
		assertEquals(CrazyMainActivity.class.getName(),
				shadowOf(mirror).getNextStartedActivity().getComponent().getClassName());
		assertTrue(mirror.isFinishing());
	}
}
