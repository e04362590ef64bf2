/*
 * On click, opens CrazyEraseAct for a result with request code 200, passing the activity's
 * savedUri as a string extra named image_Uri; savedUri must be non-null at that moment.
 */
package quavoza.echoeffect.crazymirroreffect;

import android.content.Intent;
import android.view.View;

class EraseOpenClickListener
implements View.OnClickListener {
	final CrazyMirrorAct mirrorActivity;

	EraseOpenClickListener(CrazyMirrorAct mirrorActivity) {
		this.mirrorActivity = mirrorActivity;
	}

	@Override
	public void onClick(View view) {
		Intent intent = new Intent(this.mirrorActivity, CrazyEraseAct.class);
		intent.putExtra("image_Uri", this.mirrorActivity.savedUri.toString());
		this.mirrorActivity.startActivityForResult(intent, 200);
	}
}
