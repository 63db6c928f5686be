/*
 * Gives the search activity's GL surface its callbacks: surface creation and resizing first run
 * the native setup, then pass the same event on to QCAR. Each frame first asks mActivity to update
 * its render view, then draws natively. mActivity must be set before mIsActive is switched on,
 * because onDrawFrame uses it.
 */
package com.selvaVel.graffitiapp.ui;

import android.opengl.GLSurfaceView;

import com.selvaVel.graffitiapp.vuforia.SearchActivity;
import com.qualcomm.QCAR.QCAR;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

// The renderer class for the search activity.
public class SearchActivityRenderer implements GLSurfaceView.Renderer
{
    public boolean mIsActive = false;
    
    public SearchActivity mActivity;
    
    @Override
    public void onSurfaceCreated(GL10 gl, EGLConfig config)
    {
        initRendering();
        QCAR.onSurfaceCreated();
    }


    @Override
    public void onSurfaceChanged(GL10 gl, int width, int height)
    {
        updateRendering(width, height);
        QCAR.onSurfaceChanged(width, height);
    }


    @Override
    public void onDrawFrame(GL10 gl)
    {
        // While inactive, frames are skipped, so neither the activity nor the native renderer is
        // touched.
        if (!mIsActive)
            return;
        
        // Call our native function to render content
        mActivity.updateRenderView();
        renderFrame();
        
    }
    
    
    // Functions to be implemented natively
    public native void initRendering();
    public native void updateRendering(int width, int height);
    public native void renderFrame();
    
   

}
