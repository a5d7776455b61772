/*
 * Shows a FaceRelativeLayout in a dialog that sits at the bottom-left, is half the screen wide and
 * is raised y pixels above the bottom. Corpus selections go to the listener passed to the
 * constructor. Touching outside the dialog closes it.
 */
package com.fenberix.live.sdk.lib.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.eltedor.cmge.R;
import com.fenberix.live.sdk.lib.view.face.FaceRelativeLayout;

public class FaceMenuDialog extends Dialog {

    private final String TAG = "FaceMenuDialog";

    private Context context;
    /**
     * The default offset, kept when the constructor receives zero or a negative y.
     */
    private int y = 70;
    private Window window = null;

    private FaceRelativeLayout liveSdkFaceRelativeLayout;

    private FaceRelativeLayout.OnCorpusSelectedListener listener;

    public FaceMenuDialog(Context context, FaceRelativeLayout.OnCorpusSelectedListener listener, int y) {
        super(context, R.style.GiftMianMenuDialog);
        this.context = context;
        this.listener = listener;
        if (y > 0) {
            this.y = y;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setCanceledOnTouchOutside(true);
        this.setContentView(R.layout.live_sdk_face_content_layout);
        windowDeploy();
        liveSdkFaceRelativeLayout = (FaceRelativeLayout) findViewById(R.id.liveSdkFaceRelativeLayout);
        // The listener can only be attached after setContentView has inflated the layout that
        // contains the face view.
        liveSdkFaceRelativeLayout.setOnCorpusSelectedListener(listener);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void windowDeploy() {
        window = getWindow(); // dialog window
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.BOTTOM | Gravity.LEFT;
        WindowManager m = window.getWindowManager();
        Display d = m.getDefaultDisplay(); // screen size
        wl.y = y; // vertical offset from the bottom
        // The dialog is half the display width, e.g. 1080 px gives 540.
        wl.width = (d.getWidth() / 2);
        window.setAttributes(wl);
    }

}
