/*
 * Checks the splash screen's storage request and its timed hand-over. startSplash builds the
 * splash, confirms it asked for both storage permissions with request code 201, and drops the
 * started activity the prompt leaves queued, so later checks see only the hand-over. The tests
 * answer the request directly through onRequestPermissionsResult and then advance the main
 * looper's clock to see whether, and when, the main screen is started.
 */
package quavoza.echoeffect.crazymirroreffect;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Job 1: the splash asks for storage, then hands over to the main screen after 4 s. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
	/**
	 * assertArrayEquals compares element by element, so this order must match the request, and
	 * each grant-result array follows it.
	 */
	static final String[] STORAGE = { "android.permission.WRITE_EXTERNAL_STORAGE",
			"android.permission.READ_EXTERNAL_STORAGE" };

	/** Starts the splash and takes its storage prompt off the started activities. */
	static CrazySplashActivity startSplash() {
		CrazySplashActivity splash = Robolectric.buildActivity(CrazySplashActivity.class).setup().get();
		assertArrayEquals(STORAGE, shadowOf(splash).getLastRequestedPermission().requestedPermissions);
		assertEquals(201, shadowOf(splash).getLastRequestedPermission().requestCode);
		// The permission prompt is recorded as a started activity; removing it here keeps the
		// later getNextStartedActivity calls about the hand-over only.
		shadowOf(splash).getNextStartedActivity();
		return splash;
	}

	@Test
	public void grantedStorageOpensMainAfterFourSeconds() {
		CrazySplashActivity splash = startSplash();

		// Grant results use 0 for granted and -1 for denied.
		splash.onRequestPermissionsResult(201, STORAGE, new int[] { 0, 0 });
		// At 3900 ms nothing has started yet; the next 100 ms reaches 4 s and the main screen
		// opens.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(3900));
		assertNull(shadowOf(splash).getNextStartedActivity());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(CrazyMainActivity.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void backBeforeHandOverOpensNothing() {
		CrazySplashActivity splash = startSplash();
		splash.onRequestPermissionsResult(201, STORAGE, new int[] { 0, 0 });
		// Pressing back before the delay ends stops the hand-over: even after 5 s nothing is
		// started.
		splash.onBackPressed();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void refusedStorageClosesWithToast() {
		CrazySplashActivity splash = startSplash();
		// One refused permission out of two is enough to close the splash with a toast.
		splash.onRequestPermissionsResult(201, STORAGE, new int[] { 0, -1 });
		assertEquals("Premission not granted", ShadowToast.getTextOfLatestToast());
		assertTrue(splash.isFinishing());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
		assertNull(shadowOf(splash).getNextStartedActivity());
	}

	@Test
	public void alreadyGrantedStorageSkipsThePrompt() {
		// Granting both permissions in advance means no request is made, and the 4 s delay runs at
		// once.
		shadowOf(org.robolectric.RuntimeEnvironment.getApplication())
				.grantPermissions(STORAGE);
		CrazySplashActivity splash = Robolectric.buildActivity(CrazySplashActivity.class).setup().get();
		assertNull(shadowOf(splash).getLastRequestedPermission());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4));
		assertEquals(CrazyMainActivity.class.getName(),
				shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
	}
}
