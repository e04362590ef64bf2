/*
 * Opens Stickers/<folder>/<name> from the assets, with the name taken from the activity's sticker
 * list at the tapped position. It decodes the picture and adds it to the sticker view. The grid is
 * hidden and the save area shown again even when the picture cannot be read.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.AdapterView;

import java.io.IOException;
import java.io.InputStream;

/**
 * Adds the picked picture of Stickers/<folder> as a sticker and closes the grid.
 */
class StickerItemClickListener implements AdapterView.OnItemClickListener {
	final CrazySaveImageActivity activity;
	final String folder;

	StickerItemClickListener(CrazySaveImageActivity act, String folder) {
		this.activity = act;
		this.folder = folder;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		try {
			InputStream in = this.activity.getAssets().open(
					"Stickers/" + this.folder + "/" + this.activity.stickerItem.get(position).name);
			this.activity.drawable = Drawable.createFromStream(in, null);
			in.close();
			this.activity.sticker_view.addSticker(this.activity.drawable);
		} catch (IOException e) {
			e.printStackTrace();
		}
		this.activity.rlgv.setVisibility(View.GONE);
		this.activity.rlimg_save.setVisibility(View.VISIBLE);
	}
}
