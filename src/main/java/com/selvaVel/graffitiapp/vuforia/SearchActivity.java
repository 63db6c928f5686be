/*
 * Loads the native library when the class loads, shows a GLSurfaceView drawn by a
 * SearchActivityRenderer, and switches the renderer's mIsActive flag with resume and pause.
 */
package com.selvaVel.graffitiapp.vuforia;

import android.opengl.GLSurfaceView;
import android.os.Bundle;

import com.selvaVel.graffitiapp.ui.AbstractNavDrawerActivity;
import com.selvaVel.graffitiapp.ui.SearchActivityRenderer;

// Shows the camera search view, drawn by SearchActivityRenderer through the native renderer.
public class SearchActivity extends AbstractNavDrawerActivity {
	static {
		System.loadLibrary("GraffitiRenderer");
	}

	private GLSurfaceView mGlView;
	SearchActivityRenderer mRenderer;
	private int mLastRotation;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mRenderer = new SearchActivityRenderer();
		mRenderer.mActivity = this;
		mGlView = new GLSurfaceView(this);
		// setRenderer starts the GL thread and may be called only once, so it must come before
		// setContentView attaches the view.
		mGlView.setRenderer(mRenderer);
		setContentView(mGlView);
	}

	@Override
	protected void onResume() {
		super.onResume();
		mGlView.onResume();
		mRenderer.mIsActive = true;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The flag is cleared before the GL thread pauses, and onResume sets it only after the
		// thread resumes.
		mRenderer.mIsActive = false;
		mGlView.onPause();
	}

	// Called by the renderer before each frame: a new rotation gives the view a new size.
	public void updateRenderView() {
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		// mLastRotation starts at 0, the value of Surface.ROTATION_0, so an unrotated display
		// gives no update on the first call.
		if (rotation != mLastRotation) {
			mLastRotation = rotation;
			mRenderer.updateRendering(mGlView.getWidth(), mGlView.getHeight());
		}
	}
}
