/*
 * Runs by hand with system properties: upload sets GlobalData paths and prints the upload's toast;
 * search drives SearchActivity's renderer and prints the size QCAR received. The static helpers
 * are shared with other tests in this package.
 */
package com.selvaVel.graffitiapp.vuforia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.qualcomm.QCAR.QCAR;
import com.selvaVel.graffitiapp.ui.SearchActivityRenderer;
import com.selvaVel.graffitiapp.utils.GlobalData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

// Starts the app's screens in Robolectric, as Android would (see README.md).
@RunWith(RobolectricTestRunner.class)
public class Launch {
	@Test
	public void upload() throws InterruptedException {
		// The cast holds only if the manifest names GlobalData as the application.
		GlobalData gd = (GlobalData) RuntimeEnvironment.getApplication();
		gd.setmImgPath(System.getProperty("picture"));
		gd.setmOverlayPath(System.getProperty("drawing"));
		System.out.println(runUpload());
	}

	@Test
	public void search() {
		SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
		// Both width and height must be set, because Integer.getInteger gives null otherwise and
		// unboxing that to int throws.
		drawSurface(activity.mRenderer, Integer.getInteger("width"), Integer.getInteger("height"));
		System.out.println(QCAR.getmSurfaceWidth() + "x" + QCAR.getmSurfaceHeight());
	}

	// Starts VuforiaUploadActivity, waits until it has finished and gives its last toast.
	static String runUpload() throws InterruptedException {
		ActivityController<VuforiaUploadActivity> controller = Robolectric.buildActivity(VuforiaUploadActivity.class).setup();
		long end = System.currentTimeMillis() + 30000;
		// Waits at most 30 s. Each pass runs the queued main-thread tasks, then sleeps so that
		// background work can progress.
		while (!controller.get().isFinishing() && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			Thread.sleep(10);
		}
		// If the run timed out or showed no toast, this is an earlier run's toast.
		return ShadowToast.getTextOfLatestToast();
	}

	// The GL thread's part: the surface is created, gets its size, and a few frames are drawn.
	static void drawSurface(SearchActivityRenderer renderer, int width, int height) {
		// The GL arguments are null, so this works only while the renderer leaves them unused.
		renderer.onSurfaceCreated(null, null);
		renderer.onSurfaceChanged(null, width, height);
		for (int i = 0; i < 3; i++) {
			renderer.onDrawFrame(null);
		}
	}
}
