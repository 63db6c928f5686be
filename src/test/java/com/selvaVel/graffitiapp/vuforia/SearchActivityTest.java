/*
 * setup() creates, starts and resumes the activity. The test then feeds a 640x360 surface to the
 * renderer, expects QCAR to receive that size, and expects pausing to clear the renderer's flag.
 */
package com.selvaVel.graffitiapp.vuforia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.qualcomm.QCAR.QCAR;
import com.selvaVel.graffitiapp.ui.SearchActivityRenderer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {
	@Test
	public void rendersWhileResumed() {
		ActivityController<SearchActivity> controller = Robolectric.buildActivity(SearchActivity.class).setup();
		SearchActivityRenderer renderer = controller.get().mRenderer;
		assertTrue(renderer.mIsActive);
		Launch.drawSurface(renderer, 640, 360);
		assertEquals(640, QCAR.getmSurfaceWidth());
		assertEquals(360, QCAR.getmSurfaceHeight());
		// Runs onPause, which sets mIsActive to false before pausing the GL view.
		controller.pause();
		assertFalse(renderer.mIsActive);
	}
}
