// Stand-in for the Cocos2d-x engine's Cocos2dxGLSurfaceView (org.cocos2dx.lib).
package org.cocos2dx.lib;

import android.content.Context;
import android.graphics.PixelFormat;
import android.view.SurfaceView;

/**
 * The surface the game is drawn on. There is no GL thread here: queueEvent runs the event at once
 * on the calling thread. getInstance() gives the view created last.
 */
public class Cocos2dxGLSurfaceView extends SurfaceView {

    private static Cocos2dxGLSurfaceView mInstance;

    public Cocos2dxGLSurfaceView(Context context) {
        super(context);
        mInstance = this;
    }

    public static Cocos2dxGLSurfaceView getInstance() {
        return mInstance;
    }

    /**
     * Picks the surface pixel format from the colour sizes; depth and stencil need no format.
     */
    public void setEGLConfigChooser(int redSize, int greenSize, int blueSize, int alphaSize,
            int depthSize, int stencilSize) {
        // The engine's view picks an EGL configuration from these sizes; this one only sets the
        // holder's format.
        if (alphaSize > 0) {
            getHolder().setFormat(PixelFormat.TRANSLUCENT);
        } else {
            getHolder().setFormat(redSize <= 5 ? PixelFormat.RGB_565 : PixelFormat.RGB_888);
        }
    }

    public void queueEvent(Runnable event) {
        event.run();
    }
}
