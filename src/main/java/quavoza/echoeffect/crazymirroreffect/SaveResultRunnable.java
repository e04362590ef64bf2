/*
 * Saves the erased image and closes the erase screen, handing the saved file's path back to the
 * caller in the erase_image extra with result code 2.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;

class SaveResultRunnable implements Runnable {
    final CrazyEraseAct activity;

    SaveResultRunnable(CrazyEraseAct act) {
        this.activity = act;
    }

    @Override
    public void run() {
        this.activity.erasedBitmap = this.activity.eraseView.getBitmap2();
        // getBitmap2 can return null; in that case the first child of the erase container is
        // captured through its drawing cache instead.
        if (this.activity.erasedBitmap == null) {
            View v = ((RelativeLayout) this.activity.findViewById(R.id.relEraseMain)).getChildAt(0);
            v.setDrawingCacheEnabled(true);
            this.activity.erasedBitmap = v.getDrawingCache();
        }
        this.activity.saveBitmap(this.activity.erasedBitmap);
        Intent resultIntent = new Intent();
        // outputFile is read only after saveBitmap has run, and the progress dialog, if present,
        // is dismissed before finish.
        resultIntent.putExtra("erase_image", this.activity.outputFile.toString());
        this.activity.setResult(2, resultIntent);
        if (this.activity.progressDialog != null) {
            this.activity.progressDialog.dismiss();
        }
        this.activity.finish();
    }
}
