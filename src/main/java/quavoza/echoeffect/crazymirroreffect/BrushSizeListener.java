/*
 * Copies each seek bar position into the erase screen's brushSize and passes it to the erase view,
 * whether the user or code moved the bar.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.widget.SeekBar;

class BrushSizeListener implements SeekBar.OnSeekBarChangeListener {
	final CrazyEraseAct activity;

	BrushSizeListener(CrazyEraseAct act) {
		this.activity = act;
	}

	@Override
	public void onProgressChanged(SeekBar seekBar, int progress,
			boolean fromUser) {
		// The erase view only stores the size here; it reaches the brush stroke width on the
		// view's next touch event.
		this.activity.brushSize = progress;
		this.activity.eraseView.setBrushSize(this.activity.brushSize);
	}

	@Override
	public void onStartTrackingTouch(SeekBar seekBar) {
	}

	@Override
	public void onStopTrackingTouch(SeekBar seekBar) {
	}

}
