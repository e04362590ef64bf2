/*
 * A tap in the font grid stores the picked index in the activity and the asset path in the shared
 * constants, where the text sticker reads its font. It then loads that typeface and applies it to
 * the preview.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.graphics.Typeface;
import android.view.View;
import android.widget.AdapterView;

import crazymirror.classes.AppConstants;

/**
 * A pick in the font grid becomes the text's font and is previewed.
 */
class FontItemClickListener implements AdapterView.OnItemClickListener {
	final CrazyEditTextActivity activity;

	FontItemClickListener(CrazyEditTextActivity act) {
		this.activity = act;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		this.activity.fontIndex = position;
		// The grid position indexes fontFiles directly, so the grid must list the fonts in the
		// same order as this array.
		AppConstants.fontPath = "fontfile/" + this.activity.fontFiles[position];
		this.activity.typeface = Typeface.createFromAsset(this.activity.getAssets(), AppConstants.fontPath);
		this.activity.outputView.setTypeface(this.activity.typeface);
	}
}
