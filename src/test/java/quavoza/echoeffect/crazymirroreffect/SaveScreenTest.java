/*
 * Tests for the save screen. Each test first opens the mirror editor with a 200×200 photo and
 * clicks its save button, then builds the save screen by hand from the intent that click recorded.
 * It then drives one feature: a text sticker made in CrazyEditTextActivity and handed back as an
 * activity result, the sticker category grid, the back button, saving to a folder and the gallery,
 * sharing, and text-sticker sizing. The activities pass the picture, text, font, colour and file
 * name to each other through static AppConstants fields. The render and count helpers find
 * stickers by counting pixels of an exact colour.
 */
package quavoza.echoeffect.crazymirroreffect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import java.io.File;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowToast;

import crazymirror.classes.AppConstants;
import crazymirror.classes.StickerItem;

/** Jobs 10 to 14: the save screen, text and picture stickers, save to the gallery, share. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SaveScreenTest {
	/**
	 * Editor that starts the save screen; each test checks that it has finished.
	 */
	CrazyMirrorAct mirror;
	/**
	 * Save screen under test, built from the editor's started intent.
	 */
	CrazySaveImageActivity save;

	@Before
	public void openSaveScreenFromEditor() {
		// The photo goes into AppConstants before the editor is built, so the editor's setup
		// already finds it there.
		AppConstants.sourceBitmap = PickAndCropTest.photo(200, 200);
		mirror = Robolectric.buildActivity(CrazyMirrorAct.class).setup().get();
		// Frames come as the clock moves, so the save button's spin plays out in a second.
		ShadowChoreographer.setPaused(true);
		mirror.findViewById(R.id.ibSave).performClick();
		// Under Robolectric the click only records the intent and starts nothing, so the next line
		// builds the save screen from it.
		Intent intent = shadowOf(mirror).getNextStartedActivity();
		save = Robolectric.buildActivity(CrazySaveImageActivity.class, intent).setup().get();
		// Moves the paused frame clock and the main looper on by one second, so posted and delayed
		// work such as the spin animation runs before any test starts.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	/**
	 * Draws the view at its laid-out size into a fresh ARGB bitmap; Bitmap.createBitmap throws if
	 * the view has not been laid out to a nonzero size.
	 */
	static Bitmap render(View view) {
		Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(bitmap));
		return bitmap;
	}

	/**
	 * Counts exact ARGB matches only, so anti-aliased edge pixels in nearby shades are not
	 * counted; a 200×200 bitmap means 40,000 checks.
	 */
	static int count(Bitmap bitmap, int color) {
		int found = 0;
		for (int x = 0; x < bitmap.getWidth(); x++) {
			for (int y = 0; y < bitmap.getHeight(); y++) {
				found += bitmap.getPixel(x, y) == color ? 1 : 0;
			}
		}
		return found;
	}

	@Test
	public void saveScreenShowsTheCapturedPicture() {
		assertTrue(mirror.isFinishing());
		View crops = mirror.findViewById(R.id.relCrops);
		Bitmap shown = MirrorEditorTest.shown(save.findViewById(R.id.img_save));
		// The save screen shows the very bitmap object stored in AppConstants.bitmap, and it has
		// the size of the editor's crop area.
		assertSame(AppConstants.bitmap, shown);
		assertEquals(crops.getWidth(), shown.getWidth());
		assertEquals(crops.getHeight(), shown.getHeight());
	}

	@Test
	public void typedTextBecomesASticker() {
		save.findViewById(R.id.Button_text_save).performClick();
		Intent textIntent = shadowOf(save).getNextStartedActivity();
		CrazyEditTextActivity text = Robolectric.buildActivity(CrazyEditTextActivity.class, textIntent).setup().get();

		// With the field still empty, Next only raises a toast and the text screen stays open.
		text.findViewById(R.id.btn_next).performClick();
		assertEquals("Please Enter Text!", ShadowToast.getTextOfLatestToast());
		assertFalse(text.isFinishing());

		((EditText) text.findViewById(R.id.edittext)).setText("Hi");
		TextView output = (TextView) text.findViewById(R.id.output_autofit);
		assertEquals("Hi", output.getText().toString());
		GridView fonts = (GridView) text.findViewById(R.id.fontgrid);
		assertEquals(4, fonts.getAdapter().getCount());
		// Position 2 is the third font, so fontPath becomes "fontfile/" plus fontFiles[2], and the
		// preview switches to the loaded typeface.
		fonts.performItemClick(null, 2, 2);
		assertEquals("fontfile/" + text.fontFiles[2], AppConstants.fontPath);
		assertSame(text.typeface, output.getTypeface());

		text.findViewById(R.id.btn_clr).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		View bar = dialog.findViewById(R.id.sb);
		// A press at 10% of the colour bar's width picks a colour, which must differ from black;
		// the preview shows it at once, before OK is pressed.
		bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, bar.getWidth() * 0.1f, 10, 0));
		int color = AppConstants.textColor;
		assertNotEquals(Color.BLACK, color);
		assertEquals(color, output.getCurrentTextColor());
		dialog.findViewById(R.id.ok).performClick();
		assertFalse(dialog.isShowing());

		// After the colour dialog closes, OK then Next finishes the text screen and leaves "Hi" in
		// AppConstants.text.
		text.findViewById(R.id.btn_ok).performClick();
		text.findViewById(R.id.btn_next).performClick();
		assertTrue(text.isFinishing());
		assertEquals("Hi", AppConstants.text);

		View stickers = save.findViewById(R.id.img_save);
		// Pixels of the chosen colour are counted first, because the photo may already contain a
		// few of them.
		int before = count(render(stickers), color);
		// Hands the text screen's result code to the save screen with no data intent, so the
		// sticker is built from the AppConstants values; more than 20 new pixels of that colour
		// show it was drawn.
		shadowOf(save).receiveResult(textIntent, shadowOf(text).getResultCode(), null);
		assertTrue(count(render(stickers), color) > before + 20);
	}

	@Test
	public void stickerCategoriesShowTheirFolderAndAPickAddsIt() {
		save.findViewById(R.id.Button_sticker_save).performClick();
		assertEquals(View.GONE, save.llsave.getVisibility());
		assertEquals(View.VISIBLE, save.llstk.getVisibility());
		// The six buttons and folder names are paired by index; each category's grid holds two
		// items, and the first is named after its folder plus "1.png".
		int[] buttons = { R.id.comic, R.id.emoji, R.id.extra, R.id.flower, R.id.love, R.id.snap };
		String[] folders = { "comic", "emoji", "extra", "flower", "love", "snap" };
		for (int i = 0; i < buttons.length; i++) {
			save.findViewById(buttons[i]).performClick();
			assertEquals(View.VISIBLE, save.rlgv.getVisibility());
			assertEquals(2, save.gv.getAdapter().getCount());
			assertEquals(folders[i] + "1.png", ((StickerItem) save.gv.getAdapter().getItem(0)).name);
		}
		// The first snap sticker is a yellow rounded square, added in the middle of the picture.
		View stickers = save.findViewById(R.id.img_save);
		assertEquals(0, count(render(stickers), 0xFFFFEE58));
		save.gv.performItemClick(null, 0, 0);
		assertEquals(View.GONE, save.rlgv.getVisibility());
		// A short idle lets the layout settle now that the grid is hidden.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Bitmap withBar = render(stickers);
		// The centre pixel turns sticker yellow because a new sticker is placed at the middle of
		// the view.
		assertEquals(0xFFFFEE58, withBar.getPixel(stickers.getWidth() / 2, stickers.getHeight() / 2));
		// When the sticker bar closes, the picture and its sticker keep their place.
		save.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		assertEquals(View.VISIBLE, save.llsave.getVisibility());
		// sameAs compares pixels, so the picture must not move or resize when the save bar takes
		// the category bar's place.
		assertTrue(withBar.sameAs(render(stickers)));
	}

	@Test
	public void backClosesTheGridThenTheCategoriesThenTheScreen() {
		save.findViewById(R.id.Button_sticker_save).performClick();
		save.findViewById(R.id.love).performClick();
		// The first back press hides only the grid and keeps the picture and the categories.
		save.onBackPressed();
		assertEquals(View.GONE, save.rlgv.getVisibility());
		assertEquals(View.VISIBLE, save.rlimg_save.getVisibility());
		assertEquals(View.VISIBLE, save.llstk.getVisibility());
		save.onBackPressed();
		assertEquals(View.VISIBLE, save.llsave.getVisibility());
		assertEquals(View.GONE, save.llstk.getVisibility());
		assertFalse(save.isFinishing());
		// Only the third back press, with no bar or grid left open, finishes the screen.
		save.onBackPressed();
		assertTrue(save.isFinishing());
	}

	@Test
	public void saveWritesAPngToTheAppFolderAndTheGallery() {
		save.findViewById(R.id.save).performClick();
		// The folder carries the app's name under external storage, and a first save leaves
		// exactly one file named Image-<digits>.png in it.
		File folder = new File(Environment.getExternalStorageDirectory(), save.getString(R.string.app_name));
		File[] saved = folder.listFiles();
		assertEquals(1, saved.length);
		assertTrue(saved[0].getName().matches("Image-\\d+\\.png"));
		Bitmap png = BitmapFactory.decodeFile(saved[0].getPath());
		View stickers = save.findViewById(R.id.img_save);
		// The PNG has the sticker view's size, so it is a capture of the view rather than the
		// source bitmap.
		assertEquals(stickers.getWidth(), png.getWidth());
		assertEquals(stickers.getHeight(), png.getHeight());

		ShadowContentResolver resolver = shadowOf(save.getContentResolver());
		ShadowContentResolver.InsertStatement insert = resolver.getInsertStatements().get(0);
		assertEquals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, insert.getUri());
		// The gallery entry is inserted into the external images table, with its DATA column set
		// to the saved file's absolute path.
		assertEquals(saved[0].getAbsolutePath(), insert.getContentValues().getAsString(MediaStore.Images.Media.DATA));
	}

	@Test
	public void saveKeepsEveryEarlierPicture() throws Exception {
		File folder = new File(Environment.getExternalStorageDirectory(), save.getString(R.string.app_name));
		folder.mkdirs();
		// Every number a new name can draw is taken already.
		for (int n = 0; n < 10000; n++) {
			new File(folder, "Image-" + n + ".png").createNewFile();
		}
		save.findViewById(R.id.save).performClick();
		// All 10,000 earlier files stay, and the new picture lands in Image-10000.png with
		// content.
		assertEquals(10001, folder.list().length);
		assertTrue(new File(folder, "Image-10000.png").length() > 0);
	}

	@Test
	public void aFailedSaveAsksForAnotherTry() throws Exception {
		// A plain file stands where the app folder belongs, so the picture cannot be written.
		new File(Environment.getExternalStorageDirectory(), save.getString(R.string.app_name)).createNewFile();
		save.findViewById(R.id.save).performClick();
		// The failure only shows a toast; no file is expected.
		assertEquals("Please try again...", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareOffersTheTemporaryPng() {
		save.findViewById(R.id.share).performClick();
		Intent chooser = shadowOf(save).getNextStartedActivity();
		// The share button starts a chooser that wraps an ACTION_SEND intent.
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, share.getAction());
		Uri stream = share.getParcelableExtra(Intent.EXTRA_STREAM);
		File png = new File(Environment.getExternalStorageDirectory(), AppConstants.tempImageName);
		// The stream is a file Uri to AppConstants.tempImageName under external storage, and the
		// PNG there has the width of the sticker view.
		assertEquals(Uri.fromFile(png), stream);
		assertEquals(save.findViewById(R.id.img_save).getWidth(), BitmapFactory.decodeFile(png.getPath()).getWidth());
	}

	@Test
	public void textStickerSizeFollowsTheLongestLine() {
		Bitmap one = save.DrawView1(save, "abcdef", Color.RED, AppConstants.fontPath);
		Bitmap two = save.DrawView1(save, "ab\nabcdef", Color.RED, AppConstants.fontPath);
		Bitmap twoShortLast = save.DrawView1(save, "abcdef\nab", Color.RED, AppConstants.fontPath);
		// The width follows the longest line wherever it falls, so "abcdef" alone, first or last
		// gives one width; a second line only adds height.
		assertEquals(one.getWidth(), two.getWidth());
		assertEquals(one.getWidth(), twoShortLast.getWidth());
		assertTrue(two.getHeight() > one.getHeight());
		assertEquals(two.getHeight(), twoShortLast.getHeight());
		assertTrue(one.getWidth() > save.DrawView1(save, "ab", Color.RED, AppConstants.fontPath).getWidth());
	}
}
