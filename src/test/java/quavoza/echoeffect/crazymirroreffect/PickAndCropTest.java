/*
 * Checks picking a photo from the main screen and tracing around the part to keep. The helpers
 * photo and photoFile make a red and blue picture and write it as a PNG in the cache directory,
 * returning a file Uri; the other test classes reuse both. trace converts photo coordinates to
 * view coordinates, assuming the crop view shows the photo scaled to fit and centred, and
 * dispatches one touch sequence. freeCrop puts a 200 x 100 photo into AppConstants.bitmap before
 * building the free-crop screen.
 */
package quavoza.echoeffect.crazymirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.view.MotionEvent;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowToast;

import crazymirror.classes.AppConstants;
import quavoza.freehandcrop.CrazyFreeCropActivity;

/** Jobs 2 and 3: pick a photo, trace around the part to keep, open the mirror editor. */
@RunWith(RobolectricTestRunner.class)
public class PickAndCropTest {

	/** A photo of the given size, left half red, right half blue. */
	static Bitmap photo(int width, int height) {
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(Color.RED);
		// The blue half starts at width / 2 with integer division: a width of 5 paints columns 2
		// to 4 blue.
		for (int x = width / 2; x < width; x++) {
			for (int y = 0; y < height; y++) {
				bitmap.setPixel(x, y, Color.BLUE);
			}
		}
		return bitmap;
	}

	/** The photo as a PNG file, as a gallery pick hands it over. */
	static Uri photoFile(Bitmap bitmap, String name) throws Exception {
		// A name that is used again overwrites the earlier file.
		File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return Uri.fromFile(file);
	}

	@Test
	public void pickedPhotoIsScaledAndOpensFreeCrop() throws Exception {
		CrazyMainActivity main = Robolectric.buildActivity(CrazyMainActivity.class).setup().get();
		main.findViewById(R.id.ivstart).performClick();
		Intent pick = shadowOf(main).getNextStartedActivity();
		assertEquals(Intent.ACTION_PICK, pick.getAction());

		// The host's media store decodes the picked file; here it is told the picture's size.
		Uri picked = photoFile(photo(10, 5), "pick.png");
		// Decoding this Uri reports 1000 x 500, though the file itself is 10 x 5.
		ShadowBitmapFactory.provideWidthAndHeightHints(picked, 1000, 500);
		shadowOf(main).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
		// The test screen is none of the known sizes, so the longer side becomes 700.
		assertEquals(700, AppConstants.bitmap.getWidth());
		// The ratio is kept: 1000 x 500 scaled to a longer side of 700 gives 700 x 350.
		assertEquals(350, AppConstants.bitmap.getHeight());
		assertEquals(CrazyFreeCropActivity.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void cancelledPickStays() {
		CrazyMainActivity main = Robolectric.buildActivity(CrazyMainActivity.class).setup().get();
		main.findViewById(R.id.ivstart).performClick();
		// A cancelled pick returns no data.
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivity(), Activity.RESULT_CANCELED, null);
		assertEquals("Cancelled", ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(main).getNextStartedActivity());
		assertFalse(main.isFinishing());
	}

	/** Traces through the given photo points on the crop view, as a finger would. */
	static void trace(View view, Bitmap photo, float[][] points) {
		// The scale is the smaller of the two side ratios. For example, a 400 x 400 view with a
		// 200 x 100 photo gives scale 2, left 0 and top (400 - 200) / 2 = 100.
		float scale = Math.min((float) view.getWidth() / photo.getWidth(),
				(float) view.getHeight() / photo.getHeight());
		float left = (view.getWidth() - photo.getWidth() * scale) / 2;
		float top = (view.getHeight() - photo.getHeight() * scale) / 2;
		for (int i = 0; i < points.length; i++) {
			// The first point is DOWN, the last is UP and the rest are MOVE; the event time is the
			// point's index in ms.
			int action = i == 0 ? MotionEvent.ACTION_DOWN
					: i == points.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			view.dispatchTouchEvent(MotionEvent.obtain(0, i, action, left + points[i][0] * scale,
					top + points[i][1] * scale, 0));
		}
	}

	static CrazyFreeCropActivity freeCrop() {
		AppConstants.bitmap = photo(200, 100);
		return Robolectric.buildActivity(CrazyFreeCropActivity.class).setup().get();
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void tracedOutlineIsCutOutAndOpensMirror() {
		CrazyFreeCropActivity crop = freeCrop();
		// The outline closes back on its start. Its extent is x 20 to 120 and y 20 to 80, so the
		// cut-out must be about 100 x 60.
		trace(crop.findViewById(R.id.freeCropView), AppConstants.bitmap,
				new float[][] { { 20, 20 }, { 120, 20 }, { 70, 50 }, { 20, 80 }, { 20, 20 } });
		crop.findViewById(R.id.btnCropDone).performClick();

		Bitmap cut = AppConstants.sourceBitmap;
		assertEquals(100, cut.getWidth(), 1);
		assertEquals(60, cut.getHeight(), 1);
		// Cut-out (5, 30) is photo (25, 50), in the red half. Cut-out (85, 5) is photo (105, 25),
		// blue and inside the outline. Cut-out (95, 55) is photo (115, 75), outside the outline,
		// so it is transparent.
		assertEquals(Color.RED, cut.getPixel(5, 30));
		assertEquals(Color.BLUE, cut.getPixel(85, 5));
		assertEquals(Color.TRANSPARENT, cut.getPixel(95, 55));
		assertEquals(CrazyMirrorAct.class.getName(),
				shadowOf(crop).getNextStartedActivity().getComponent().getClassName());
		assertTrue(crop.isFinishing());
	}

	@Test
	public void traceWithNoAreaIsRefused() {
		CrazyFreeCropActivity crop = freeCrop();
		// Clearing the field lets the later null check show that nothing was cut.
		AppConstants.sourceBitmap = null;
		trace(crop.findViewById(R.id.freeCropView), AppConstants.bitmap,
				new float[][] { { 20, 20 }, { 60, 50 }, { 100, 80 } });
		crop.findViewById(R.id.btnCropDone).performClick();
		assertEquals("Please draw around the part to keep", ShadowToast.getTextOfLatestToast());
		assertNull(AppConstants.sourceBitmap);
		assertNull(shadowOf(crop).getNextStartedActivity());
		assertFalse(crop.isFinishing());
	}
}
