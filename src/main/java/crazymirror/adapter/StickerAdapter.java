/*
 * Feeds a grid with one square image cell per sticker item, decoding each picture from the asset
 * folder given at construction. The cell side is 80 dp, converted to pixels through the screen
 * density. A picture that cannot be opened leaves its cell blank instead of failing the grid.
 * Reused cells are sized and filled again on every call.
 */
package crazymirror.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import crazymirror.classes.StickerItem;

/**
 * Grid cells that each show one picture of an assets folder of stickers.
 */
public class StickerAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<StickerItem> items;
	private final String folder;

	public StickerAdapter(Context context, ArrayList<StickerItem> items, String folder) {
		this.context = context;
		this.items = items;
		this.folder = folder;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the grid shows no cells instead of failing.
		return items == null ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView cell = convertView == null ? new ImageView(context) : (ImageView) convertView;
		// 80 dp in pixels: at density 2.0 each cell is 160 by 160.
		int size = (int) (80 * context.getResources().getDisplayMetrics().density);
		cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
		cell.setScaleType(ImageView.ScaleType.FIT_CENTER);
		try {
			// With folder F and item name N, the asset opened is F/N.
			InputStream in = context.getAssets().open(folder + "/" + items.get(position).name);
			cell.setImageDrawable(Drawable.createFromStream(in, null));
			in.close();
		} catch (IOException e) {
			// Clearing the drawable keeps a reused cell from showing the picture of the position
			// it held before.
			cell.setImageDrawable(null);
		}
		return cell;
	}
}
