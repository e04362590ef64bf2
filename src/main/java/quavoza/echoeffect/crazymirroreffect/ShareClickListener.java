package quavoza.echoeffect.crazymirroreffect;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

/**
 * Writes the picture to the temporary PNG and offers it to the apps that share images, or asks
 * for another try when the write fails.
 */
class ShareClickListener implements View.OnClickListener {
	final CrazySaveImageActivity activity;

	ShareClickListener(CrazySaveImageActivity act) {
		this.activity = act;
	}

	@Override
	public void onClick(View v) {
		if (this.activity.SaveBitmapToFileCache()) {
			Intent shareIntent = new Intent(Intent.ACTION_SEND);
			shareIntent.setType("image/png");
			shareIntent.putExtra(Intent.EXTRA_STREAM, this.activity.outputFileUri);
			this.activity.startActivity(Intent.createChooser(shareIntent, "Share Image"));
		} else {
			Toast.makeText(this.activity.getApplicationContext(), "Please try again...",
					Toast.LENGTH_SHORT).show();
		}
	}
}
