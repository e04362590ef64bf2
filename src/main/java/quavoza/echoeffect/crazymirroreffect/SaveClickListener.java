/*
 * On click, captures the layout and opens the save screen with it, or shows a retry toast when the
 * capture is null; any exception is swallowed without feedback.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.view.View;
import android.widget.Toast;

class SaveClickListener implements View.OnClickListener {
    final CrazyMirrorAct activity;

    SaveClickListener(CrazyMirrorAct act) {
        this.activity = act;
    }

    @Override
    public void onClick(View v) {
        try {
            if (activity.captureLayout() != null)
                activity.openSaveScreen(activity.captureLayout());
            else
                Toast.makeText(activity.getApplicationContext(),
                        "Please try again...", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
        }

    }

}
