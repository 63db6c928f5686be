/*
 * Application-wide state that carries a picture path, a drawing path and an upload flag from one
 * screen to the next; the tests fill it in before starting an upload.
 */
package com.selvaVel.graffitiapp.utils;

import android.app.Application;

// The app's Application: holds the picture and the drawing that are handed between screens.
public class GlobalData extends Application {
	/**
	 * Null until set; the tests store File.getPath() values here.
	 */
	private String mImgPath;
	private String mOverlayPath;
	// true while the picture has not been uploaded yet
	private boolean mImgIsCurrent;

	public String getmImgPath() {
		return mImgPath;
	}

	public void setmImgPath(String mImgPath) {
		this.mImgPath = mImgPath;
	}

	public String getmOverlayPath() {
		return mOverlayPath;
	}

	public void setmOverlayPath(String mOverlayPath) {
		this.mOverlayPath = mOverlayPath;
	}

	public boolean getmImgIsCurrent() {
		return mImgIsCurrent;
	}

	public void setmImgIsCurrent(boolean mImgIsCurrent) {
		this.mImgIsCurrent = mImgIsCurrent;
	}
}
