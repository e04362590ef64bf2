package quavoza.echoeffect.crazymirroreffect;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Erase screen. It opens the image named by the "image_Uri" extra in an EraseView; the result is
 * saved under Temp1 and handed back to the mirror editor as a file URI in "erase_image".
 */
public class CrazyEraseAct extends Activity implements OnClickListener {
	/** When set, touches pan and zoom the image instead of erasing it. */
	static boolean zoomMode = false;
	EraseView eraseView;
	Bitmap erasedBitmap;
	Uri outputFile;
	ProgressDialog progressDialog;
	int brushSize = 30;
	Button zoomButton;

	/**
	 * Writes the bitmap as a PNG under Temp1 at the external storage root and keeps its URI in
	 * outputFile.
	 */
	void saveBitmap(Bitmap bitmap) {
		File dir = new File(Environment.getExternalStorageDirectory() + "/Temp1");
		dir.mkdirs();
		File file = new File(dir, "erased.png");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
		} catch (IOException e) {
			e.printStackTrace();
		}
		outputFile = Uri.fromFile(file);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnZoom:
			zoomMode = !zoomMode;
			zoomButton.setText(zoomMode ? "Erase" : "Zoom");
			break;
		case R.id.btnEraseSave:
			progressDialog = ProgressDialog.show(this, "", "Please wait...");
			new Handler().post(new SaveResultRunnable(this));
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.crazyactivity_erase);
		zoomMode = false;

		Bitmap bitmap = null;
		try {
			InputStream in = getContentResolver().openInputStream(
					Uri.parse(getIntent().getStringExtra("image_Uri")));
			bitmap = BitmapFactory.decodeStream(in);
			in.close();
		} catch (IOException e) {
			e.printStackTrace();
			finish();
			return;
		}

		// The erase area takes the image's shape, fitted to the screen above the tool bars.
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		float fit = Math.min((float) metrics.widthPixels / bitmap.getWidth(),
				(metrics.heightPixels - 150 * metrics.density) / bitmap.getHeight());
		RelativeLayout relEraseMain = (RelativeLayout) findViewById(R.id.relEraseMain);
		relEraseMain.getViewTreeObserver().addOnPreDrawListener(new ResizeOnPreDrawListener(this,
				relEraseMain, (int) (bitmap.getWidth() * fit), (int) (bitmap.getHeight() * fit)));

		eraseView = new EraseView(this, bitmap);
		// A mutable copy: the view draws on the canvas it makes for the bitmap it fits.
		eraseView.setImageBitmap(bitmap.copy(Bitmap.Config.ARGB_8888, true));
		relEraseMain.addView(eraseView, 0, new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));

		SeekBar brushBar = (SeekBar) findViewById(R.id.sbBrushSize);
		brushBar.setProgress(brushSize);
		brushBar.setOnSeekBarChangeListener(new BrushSizeListener(this));
		findViewById(R.id.btnEraseBack).setOnClickListener(new BackClickListener(this));
		findViewById(R.id.btnUndo).setOnClickListener(new UndoClickListener(this));
		findViewById(R.id.btnRedo).setOnClickListener(new RedoClickListener(this));
		zoomButton = (Button) findViewById(R.id.btnZoom);
		zoomButton.setOnClickListener(this);
		findViewById(R.id.btnEraseSave).setOnClickListener(this);
	}
}
