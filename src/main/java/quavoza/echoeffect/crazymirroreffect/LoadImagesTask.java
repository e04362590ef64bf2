/*
 * Reads the saved picture paths on a background thread. Back on the main thread it stores them in
 * the activity, then installs a cell adapter and a tap handler on the activity's grid. Both read
 * activity.imagePaths on every call, not the list passed in, so the grid shows whatever list that
 * field holds.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;

/**
 * Lists the saved pictures off the main thread, then fills the grid with them through the image
 * loader. A tap opens the picture with its path in "imageID".
 */
class LoadImagesTask extends AsyncTask<Void, Void, ArrayList<String>> {
	final CrazySave_Images_ShowActivity activity;

	LoadImagesTask(CrazySave_Images_ShowActivity act) {
		this.activity = act;
	}

	@Override
	protected ArrayList<String> doInBackground(Void... params) {
		// Runs off the main thread, so getFilePaths must not touch any view.
		return this.activity.getFilePaths();
	}

	@Override
	protected void onPostExecute(ArrayList<String> paths) {
		// Set before the adapter is attached, because the adapter and the tap handler read this
		// field rather than a copy.
		this.activity.imagePaths = paths;
		this.activity.gridView.setAdapter(new BaseAdapter() {
			@Override
			public int getCount() {
				return activity.imagePaths.size();
			}

			@Override
			public Object getItem(int position) {
				return activity.imagePaths.get(position);
			}

			@Override
			public long getItemId(int position) {
				return position;
			}

			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				ImageView cell = convertView == null ? new ImageView(activity) : (ImageView) convertView;
				// Cells fill the column width and are 110 dp high; at density 3.0 that is 330
				// pixels.
				int size = (int) (110 * activity.getResources().getDisplayMetrics().density);
				cell.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, size));
				cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage("file://" + activity.imagePaths.get(position), cell,
						activity.displayOptions);
				return cell;
			}
		});
		this.activity.gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(activity, CrazyImage_Activity.class);
				// The viewer receives the file path itself, not a URI.
				intent.putExtra("imageID", activity.imagePaths.get(position));
				activity.startActivity(intent);
			}
		});
	}
}
