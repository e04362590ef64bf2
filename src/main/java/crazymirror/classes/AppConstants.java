package crazymirror.classes;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;

import java.io.File;
import java.util.ArrayList;

/**
 * Values the screens hand to each other.
 */
public class AppConstants {
	/** The picked photo scaled to the screen, then the picture the save screen shows. */
	public static Bitmap bitmap;
	/** The free-hand cut-out the mirror editor starts from. */
	public static Bitmap sourceBitmap;
	/** The 16:9 crop that becomes the mirror editor's background. */
	public static Bitmap croppedBitmap;
	/** The image the crop screen opens. */
	public static Uri photoUri;
	public static File photoFile;
	public static String photoFileName = "temp_photo.jpg";
	/** The share screen's temporary PNG at the external storage root. */
	public static String tempImageName = "temp_share.png";
	public static String text = "";
	public static int textColor = Color.BLACK;
	/** An asset path; the text sticker is drawn in this font. */
	public static String fontPath = "fontfile/DejaVuSans.ttf";
	/** Indexes, as strings, of the fonts in assets/fontfile that have no digits. */
	public static ArrayList<String> noDigitFonts = new ArrayList<String>();
}
