/*
 * Checks the erase screen reached from the mirror editor. Setup gives the editor a 200 x 200
 * photo, clicks its erase button and builds the erase screen from the started intent, keeping that
 * intent so the result can later be fed back to the same editor. Strokes are sent as synthetic
 * touch sequences, and the tests then read the erase view's paths and paints lists for undo, redo
 * and brush size, its image matrix for zoom panning, and the editor's bitmaps and temporary folder
 * after the result returns. The choreographer stays paused, so frames advance only when a test
 * idles the looper for a set time.
 */
package quavoza.echoeffect.crazymirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.SeekBar;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowChoreographer;

import crazymirror.classes.AppConstants;

/** Job 9: erase parts of the cut-out and bring the result back to the mirror editor. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EraseTest {
	/**
	 * The editor stays alive across the test so the erase result can be delivered back into it.
	 */
	CrazyMirrorAct mirror;
	/**
	 * Kept so receiveResult is called with the same intent the editor started.
	 */
	Intent eraseIntent;
	CrazyEraseAct erase;

	@Before
	public void openEraseFromEditor() {
		// The editor builds its mirror image from this photo, so it must be set before the editor
		// is built; 90% of 200 gives the 180 x 180 image the erase screen receives.
		AppConstants.sourceBitmap = PickAndCropTest.photo(200, 200);
		mirror = Robolectric.buildActivity(CrazyMirrorAct.class).setup().get();
		mirror.findViewById(R.id.ibErase2).performClick();
		eraseIntent = shadowOf(mirror).getNextStartedActivity();
		// The erase view asks for a new frame at every draw: frames come only as the clock moves.
		ShadowChoreographer.setPaused(true);
		erase = Robolectric.buildActivity(CrazyEraseAct.class, eraseIntent).setup().get();
		// Idling 100 ms lets the paused frames run, so layout gives the erase view its 320 x 320
		// size before any touch.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
	}

	/** A horizontal stroke across the erase view at height y. */
	void stroke(float y) {
		EraseView view = erase.eraseView;
		// The stroke is DOWN at x 40, MOVEs at 160 and 280, then UP at 280, all at the same y,
		// with event times 0 to 30 ms.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 160, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_MOVE, 280, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 30, MotionEvent.ACTION_UP, 280, y, 0));
	}

	@Test
	public void erasedStrokeComesBackToTheEditor() {
		// The editor hands over its mirror image (180 x 180), fitted to the 320 px wide screen.
		assertEquals(320, erase.eraseView.getWidth());
		// A square 180 x 180 image fitted to 320 px wide is also 320 px high.
		assertEquals(320, erase.eraseView.getHeight());
		stroke(140);
		erase.findViewById(R.id.btnUndo).performClick();
		// One undo removes the single stroke; the redo that follows puts it back.
		assertEquals(0, erase.eraseView.paths.size());
		erase.findViewById(R.id.btnRedo).performClick();
		assertEquals(1, erase.eraseView.paths.size());

		erase.findViewById(R.id.btnEraseSave).performClick();
		// Saving shows a progress dialog first; it completes only after the looper is idled for
		// 100 ms.
		assertTrue(erase.progressDialog.isShowing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertTrue(erase.isFinishing());
		// The screen returns code 2, with the saved file's location under "erase_image".
		assertEquals(2, shadowOf(erase).getResultCode());
		Intent result = shadowOf(erase).getResultIntent();

		// Delivering the result with the original intent and code lets the editor match it to its
		// own request.
		shadowOf(mirror).receiveResult(eraseIntent, 2, result);
		Bitmap copy = MirrorEditorTest.shown(mirror.findViewById(R.id.img1Type1));
		assertSame(mirror.mirroredBitmap, copy);
		// The erased pixel must be fully transparent, while a pixel at y 20, away from the stroke,
		// stays opaque.
		assertEquals(0, Color.alpha(copy.getPixel(160, 140)));
		assertEquals(255, Color.alpha(copy.getPixel(160, 20)));
		// The flipped copies and the next erase show the erased picture too.
		Bitmap flipped = MirrorEditorTest.shown(mirror.findViewById(R.id.img9Type4));
		assertEquals(0, Color.alpha(flipped.getPixel(159, 140)));
		mirror.findViewById(R.id.ibErase2).performClick();
		// The next erase is handed a file written from the erased bitmap, so the transparent pixel
		// survives the round trip.
		Uri next = Uri.parse(shadowOf(mirror).getNextStartedActivity().getStringExtra("image_Uri"));
		assertEquals(0, Color.alpha(BitmapFactory.decodeFile(next.getPath()).getPixel(160, 140)));
		// The editor empties Temp1 once it has read the result.
		assertEquals(0, new File(result.getStringExtra("erase_image").substring(7)).getParentFile().list().length);
	}

	@Test
	public void undoAndRedoFollowTheStrokes() {
		// Undo and redo on an empty history do nothing and must not fail; the path list stays
		// empty.
		erase.findViewById(R.id.btnUndo).performClick();
		erase.findViewById(R.id.btnRedo).performClick();
		assertEquals(0, erase.eraseView.paths.size());

		stroke(60);
		stroke(200);
		Object first = erase.eraseView.paths.get(0);
		Object second = erase.eraseView.paths.get(1);
		erase.findViewById(R.id.btnUndo).performClick();
		erase.findViewById(R.id.btnUndo).performClick();
		// The third undo, with nothing left to undo, is ignored.
		erase.findViewById(R.id.btnUndo).performClick();
		assertEquals(0, erase.eraseView.paths.size());
		erase.findViewById(R.id.btnRedo).performClick();
		// Redo restores the very same path objects in their original order.
		assertSame(first, erase.eraseView.paths.get(0));
		erase.findViewById(R.id.btnRedo).performClick();
		assertSame(second, erase.eraseView.paths.get(1));
		// Paths and paints are kept in step: one paint per path.
		assertEquals(erase.eraseView.paths.size(), erase.eraseView.paints.size());
	}

	@Test
	public void brushSizeAppliesToTheNextStrokeAndZoomModePans() {
		stroke(60);
		((SeekBar) erase.findViewById(R.id.sbBrushSize)).setProgress(10);
		stroke(200);
		assertEquals(30, ((Paint) erase.eraseView.paints.get(0)).getStrokeWidth(), 0);
		assertEquals(10, ((Paint) erase.eraseView.paints.get(1)).getStrokeWidth(), 0);

		erase.findViewById(R.id.btnZoom).performClick();
		// zoomMode is a static flag on the activity class.
		assertTrue(CrazyEraseAct.zoomMode);
		float[] before = new float[9];
		erase.eraseView.imageMatrix.getValues(before);
		EraseView view = erase.eraseView;
		// In zoom mode a drag moves the image matrix by the finger's offset, here (30, 20),
		// instead of adding a path, so the path count stays at 2.
		view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 100, 100, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 130, 120, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 130, 120, 0));
		float[] after = new float[9];
		erase.eraseView.imageMatrix.getValues(after);
		assertEquals(2, erase.eraseView.paths.size());
		assertEquals(before[Matrix.MTRANS_X] + 30, after[Matrix.MTRANS_X], 0.01);
		assertEquals(before[Matrix.MTRANS_Y] + 20, after[Matrix.MTRANS_Y], 0.01);
	}
}
