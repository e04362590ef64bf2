/*
 * Feeds a grid with one cell per font file name in the list. Each cell shows the same sample text
 * in that font, loaded from the fontfile assets folder. Cells handed back for reuse get every
 * property set again, so a recycled cell never keeps the previous font.
 */
package crazymirror.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * Grid cells that each show a sample text in one font of assets/fontfile.
 */
public class FontAdapter extends BaseAdapter {
	private final Context context;
	private final ArrayList<String> fonts;

	public FontAdapter(Context context, ArrayList<String> fonts) {
		this.context = context;
		this.fonts = fonts;
	}

	@Override
	public int getCount() {
		return fonts.size();
	}

	@Override
	public Object getItem(int position) {
		return fonts.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the id, so an id names a font only for as long as the list keeps
		// its order.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		// The cast holds because this adapter only ever creates TextViews, so any view it gets
		// back for reuse is one.
		TextView cell = convertView == null ? new TextView(context) : (TextView) convertView;
		cell.setText("Abc 123");
		cell.setTextSize(20);
		cell.setGravity(Gravity.CENTER);
		cell.setPadding(8, 16, 8, 16);
		// With a name N the asset read is fontfile/N, the same path form the font picker stores.
		cell.setTypeface(Typeface.createFromAsset(context.getAssets(), "fontfile/" + fonts.get(position)));
		return cell;
	}
}
