/*
 * Closes the dialog it was built with when the attached view is clicked; the stored activity
 * reference is not used by the click handler.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.app.AlertDialog;
import android.view.View;

class DismissClickListener implements View.OnClickListener {
    private final AlertDialog dialog;
    final CrazyEditTextActivity activity;

    DismissClickListener(CrazyEditTextActivity act, AlertDialog dialog) {
        this.activity = act;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        this.dialog.dismiss();
    }
}
