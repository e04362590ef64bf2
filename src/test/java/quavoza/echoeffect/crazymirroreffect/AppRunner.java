/*
 * A Robolectric test that launches the launcher activity with native graphics and answers its
 * permission request as granted. It then lets the main looper run for four seconds so the delayed
 * hand-over fires, builds the activity that was started, and saves a PNG of its window.
 */
package quavoza.echoeffect.crazymirroreffect;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;


import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app in its host as a user would: the launcher activity of the manifest, the storage
 * prompt granted, the splash's hand-over; prints the screen reached and saves it as
 * target/screen.png. Run alone with: mvn -B test -Dtest=AppRunner
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppRunner {
	@SuppressWarnings("unchecked")
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// The class comes from the manifest's launch intent, so the test follows whichever
		// activity is declared as launcher.
		Class<? extends Activity> launcher = (Class<? extends Activity>) Class
				.forName(launch.getComponent().getClassName());
		Activity screen = Robolectric.buildActivity(launcher, launch).setup().get();
		String[] asked = shadowOf(screen).getLastRequestedPermission().requestedPermissions;
		shadowOf(app).grantPermissions(asked);
		// The result is delivered by hand with request code 201. The zero-filled array equals
		// PERMISSION_GRANTED for each permission.
		screen.onRequestPermissionsResult(201, asked, new int[asked.length]);
		// Advances the paused main looper by four seconds of simulated time, so posted delayed
		// work runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		// Robolectric only records the started activity and does not run it, so it is built and
		// set up here from the recorded intent.
		Intent next = shadowOf(screen).getNextStartedActivity();
		screen = Robolectric.buildActivity((Class<? extends Activity>) Class.forName(
				next.getComponent().getClassName()), next).setup().get();

		View root = screen.getWindow().getDecorView();
		// setup has laid out the decor view, so its width and height give the screenshot size.
		Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
		root.draw(new Canvas(shot));
		File png = new File("target/screen.png");
		try (FileOutputStream out = new FileOutputStream(png)) {
			shot.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Reached " + screen.getClass().getSimpleName() + "; screenshot: " + png.getAbsolutePath());
	}
}
