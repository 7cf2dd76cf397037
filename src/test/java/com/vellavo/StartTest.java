/*
 * Checks the manifest's launcher entry by resolving the package's launch intent and building that
 * activity through create, start and resume. It then asserts that the activity is the giraffe
 * puzzle, with no title and the fullscreen flag set.
 */
package com.vellavo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.Window;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as Android does: from the launch intent that the manifest gives. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherOpensGiraffePuzzleFullScreenWithoutTitle() throws Exception {
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.vellavo");
		Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup drives the activity to resumed and visible, so onCreate's window settings are
		// applied.
		Activity activity = Robolectric.buildActivity(screen, launch).setup().get();

		assertEquals(Giraffe.class, activity.getClass());
		assertTrue(activity.getWindow().hasFeature(Window.FEATURE_NO_TITLE));
		// flags is a bitmask; a nonzero AND means the fullscreen bit is set.
		assertNotEquals(0, activity.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_FULLSCREEN);
		// Prints only; whether the decor view is shown is not asserted.
		System.out.println("Started " + activity.getLocalClassName()
				+ " from the launcher, full screen without a title; shown: "
				+ activity.getWindow().getDecorView().isShown());
	}
}
