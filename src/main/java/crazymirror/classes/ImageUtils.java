package crazymirror.classes;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;

/**
 * Decodes images no larger than a bound.
 */
public class ImageUtils {
	/**
	 * Decodes the image at uri so that its longer side is at most bound, keeping the aspect ratio.
	 * A smaller image keeps its size.
	 */
	public static Bitmap decodeScaled(Context context, Uri uri, int bound) throws IOException {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		InputStream in = context.getContentResolver().openInputStream(uri);
		BitmapFactory.decodeStream(in, null, options);
		in.close();
		int longer = Math.max(options.outWidth, options.outHeight);
		if (longer <= 0) {
			throw new IOException("Not an image: " + uri);
		}
		options.inJustDecodeBounds = false;
		options.inSampleSize = 1;
		while (longer / (options.inSampleSize * 2) >= bound) {
			options.inSampleSize *= 2;
		}
		in = context.getContentResolver().openInputStream(uri);
		Bitmap bitmap = BitmapFactory.decodeStream(in, null, options);
		in.close();
		float ratio = (float) bound / Math.max(bitmap.getWidth(), bitmap.getHeight());
		if (ratio >= 1) {
			return bitmap;
		}
		return Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * ratio),
				Math.round(bitmap.getHeight() * ratio), true);
	}
}
