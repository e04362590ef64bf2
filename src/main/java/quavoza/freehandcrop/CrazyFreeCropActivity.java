package quavoza.freehandcrop;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Bundle;
import android.widget.Toast;

import crazymirror.classes.AppConstants;
import quavoza.echoeffect.crazymirroreffect.CrazyMirrorAct;
import quavoza.echoeffect.crazymirroreffect.R;

/**
 * Free-hand crop: the user traces around the part of AppConstants.bitmap to keep. The cut-out
 * (the bounds of the trace, every pixel outside it transparent) goes to AppConstants.sourceBitmap
 * and the mirror editor opens.
 */
public class CrazyFreeCropActivity extends Activity {
	FreeCropView cropView;

	/**
	 * Cuts the traced outline out of the bitmap. A trace that encloses no area of the photo is refused
	 * with a toast and the screen stays.
	 */
	void cropAndOpenMirror() {
		Bitmap photo = cropView.bitmap;
		Path outline = cropView.outline();
		RectF traced = new RectF();
		outline.computeBounds(traced, true);
		Rect bounds = new Rect();
		traced.roundOut(bounds);
		if (cropView.area() < 1 || !bounds.intersect(0, 0, photo.getWidth(), photo.getHeight())) {
			Toast.makeText(getApplicationContext(), "Please draw around the part to keep", Toast.LENGTH_SHORT).show();
			return;
		}
		Bitmap cutOut = Bitmap.createBitmap(bounds.width(), bounds.height(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(cutOut);
		canvas.translate(-bounds.left, -bounds.top);
		canvas.clipPath(outline);
		canvas.drawBitmap(photo, 0, 0, null);
		AppConstants.sourceBitmap = cutOut;
		startActivity(new Intent(this, CrazyMirrorAct.class));
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.crazyactivity_free_crop);
		cropView = (FreeCropView) findViewById(R.id.freeCropView);
		cropView.setBitmap(AppConstants.bitmap);
		findViewById(R.id.btnCropDone).setOnClickListener(new CropDoneClickListener(this));
	}
}
