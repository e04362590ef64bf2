package quavoza.echoeffect.crazymirroreffect;

import crazymirror.classes.AppConstants;
import crazymirror.classes.OnColorChangedListener;

/**
 * Applies the picked colour to the output text and stores it. The bar positions are not used.
 */
class ColorChangeListener implements OnColorChangedListener {
    final CrazyEditTextActivity activity;

    ColorChangeListener(CrazyEditTextActivity act) {
        this.activity = act;
    }

    @Override
    public void onColorChanged(int colorBarPosition, int alphaBarPosition, int newColor) {
        this.activity.outputView.setTextColor(newColor);
        AppConstants.textColor = newColor;

    }
}
