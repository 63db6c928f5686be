// Stand-in for the QCAR (Vuforia) engine, which no machine here has: it keeps the size of the
// surface that it is given and draws nothing.
package com.qualcomm.QCAR;

public class QCAR {
	private static int mSurfaceWidth;
	private static int mSurfaceHeight;

	/**
	 * Empty here, whereas Vuforia's QCAR sets up its rendering.
	 */
	public static void onSurfaceCreated() {
	}

	public static void onSurfaceChanged(int width, int height) {
		mSurfaceWidth = width;
		mSurfaceHeight = height;
	}

	public static int getmSurfaceWidth() {
		return mSurfaceWidth;
	}

	public static int getmSurfaceHeight() {
		return mSurfaceHeight;
	}
}
