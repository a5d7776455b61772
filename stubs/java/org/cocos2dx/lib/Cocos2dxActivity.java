// Stand-in for the Cocos2d-x engine's Cocos2dxActivity (org.cocos2dx.lib).
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Activity that puts the view of onCreateView() on screen, inside a FrameLayout that fills the
 * window. Subclasses add their own views on top with addContentView.
 */
public abstract class Cocos2dxActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Unlike the engine's onCreate, no helper or native setup runs here.
        FrameLayout frameLayout = new FrameLayout(this);
        frameLayout.addView(onCreateView(), new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        setContentView(frameLayout);
    }

    /**
     * 创建游戏画面所在的View
     */
    public abstract Cocos2dxGLSurfaceView onCreateView();
}
