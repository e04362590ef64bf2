/*
 * Checks the saved-pictures flow from the main screen to a single picture. The shared helper saved
 * writes a PNG into a folder named after the app under external storage, so each test creates its
 * pictures before any screen lists or opens them. Screens are chained by taking the next started
 * intent from one activity's shadow and building the following activity with it: main opens the
 * grid, the grid opens one picture, and that screen shares, deletes or leaves it.
 */
package quavoza.echoeffect.crazymirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.widget.GridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowContentResolver;

/** Jobs 15 and 16: browse the saved pictures, open one, share it, delete it. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CreationsTest {

	/** A picture saved earlier in the app's folder. */
	static File saved(String name) throws Exception {
		// The folder is the app name string under the external storage root; mkdirs lets the first
		// call create it and later calls reuse it, since FileOutputStream needs the parent to
		// exist. A repeated name overwrites the earlier file.
		File folder = new File(Environment.getExternalStorageDirectory(),
				RuntimeEnvironment.getApplication().getString(R.string.app_name));
		folder.mkdirs();
		File file = new File(folder, name);
		try (FileOutputStream out = new FileOutputStream(file)) {
			// The content is a 60 x 40 picture, which is why the single-picture test expects a
			// shown width of 60.
			PickAndCropTest.photo(60, 40).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		return file;
	}

	@Test
	public void myCreationsListsTheSavedPicturesAndOpensOne() throws Exception {
		List<String> paths = Arrays.asList(saved("Image-1.png").getAbsolutePath(),
				saved("Image-2.png").getAbsolutePath());
		CrazyMainActivity main = Robolectric.buildActivity(CrazyMainActivity.class).setup().get();
		main.findViewById(R.id.ivmc).performClick();
		Intent intent = shadowOf(main).getNextStartedActivity();
		CrazySave_Images_ShowActivity grid = Robolectric
				.buildActivity(CrazySave_Images_ShowActivity.class, intent).setup().get();

		GridView gridView = (GridView) grid.findViewById(R.id.gridView1);
		// The grid's adapter arrives only after the listing work posts back to the main looper, so
		// the loop sleeps 10 ms and then runs what was posted, up to 500 times (about 5 s), before
		// the count is read.
		for (int i = 0; i < 500 && gridView.getAdapter() == null; i++) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(2, gridView.getAdapter().getCount());
		// Only membership is checked, not order, so the listing may return the two files either
		// way round.
		assertTrue(paths.contains(gridView.getAdapter().getItem(0)));
		assertTrue(paths.contains(gridView.getAdapter().getItem(1)));

		// Clicking position 1 must start the single-picture screen with that same item's path
		// under "imageID".
		gridView.performItemClick(null, 1, 1);
		Intent open = shadowOf(grid).getNextStartedActivity();
		assertEquals(CrazyImage_Activity.class.getName(), open.getComponent().getClassName());
		assertEquals(gridView.getAdapter().getItem(1), open.getStringExtra("imageID"));

		grid.findViewById(R.id.btn_back_image).performClick();
		assertTrue(grid.isFinishing());
	}

	@Test
	public void savedPictureShowsSharesAndDeletes() throws Exception {
		File picture = saved("Image-3.png");
		Intent intent = new Intent().putExtra("imageID", picture.getAbsolutePath());
		CrazyImage_Activity image = Robolectric.buildActivity(CrazyImage_Activity.class, intent).setup().get();
		Bitmap shown = MirrorEditorTest.shown(image.findViewById(R.id.displayimage));
		assertEquals(60, shown.getWidth());

		image.findViewById(R.id.btn_share).performClick();
		// The started intent carries the real send intent as its EXTRA_INTENT, as a chooser does,
		// so the action and stream are read from the inner intent.
		Intent share = shadowOf(image).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(Uri.fromFile(picture), share.getParcelableExtra(Intent.EXTRA_STREAM));
		// Sharing keeps the screen open; delete and back are the actions that finish it.
		assertFalse(image.isFinishing());

		image.findViewById(R.id.btn_delete).performClick();
		assertFalse(picture.exists());
		// Delete removes both the file and its media store row: the first recorded delete targets
		// the external files table.
		ShadowContentResolver.DeleteStatement delete = shadowOf(image.getContentResolver()).getDeleteStatements().get(0);
		assertEquals(MediaStore.Files.getContentUri("external"), delete.getUri());
		// The selection argument is the canonical path, not the absolute path the intent carried.
		assertEquals(picture.getCanonicalPath(), delete.getSelectionArgs()[0]);
		assertTrue(image.isFinishing());
	}

	@Test
	public void backLeavesTheSavedPicture() throws Exception {
		Intent intent = new Intent().putExtra("imageID", saved("Image-4.png").getAbsolutePath());
		CrazyImage_Activity image = Robolectric.buildActivity(CrazyImage_Activity.class, intent).setup().get();
		// Only the finishing is checked here; the picture file itself is not inspected.
		image.findViewById(R.id.btn_back_gallary).performClick();
		assertTrue(image.isFinishing());
	}
}
