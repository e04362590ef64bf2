package crazymirror.classes;

/**
 * Told of each colour picked on a ColorSeekBar.
 */
public interface OnColorChangedListener {
	void onColorChanged(int colorBarPosition, int alphaBarPosition, int color);
}
