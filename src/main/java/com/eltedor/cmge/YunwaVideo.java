/*
 * Keeps the voice SDK listener and the SDK instance in static fields shared across the app.
 */
package com.eltedor.cmge;

import com.fenberix.video.logic.VideoRespondListenerImpl;
import com.fenberix.video.sdk.FenberixVideoTroops;

public class YunwaVideo {
    // 语音SDK 回调监听
    public static VideoRespondListenerImpl videoRespondListenerImpl = new VideoRespondListenerImpl();
    public static byte position = 0;
    public static boolean isEnterVideoRoom = false;
    private static Boolean isTest = false;
    public static FenberixVideoTroops fenberixVideoTroops;
    /**
     * Creates the SDK instance bound to the BullFight activity with test mode off;
     * fenberixVideoTroops stays null until this runs.
     */
    public static void inityunvavoice(){
        FenberixVideoTroops.isCloseProgressDialog = true;
        fenberixVideoTroops = FenberixVideoTroops.getInstance(BullFight.mActivity,
                "YOUR_FENBERIX_APP_ID", videoRespondListenerImpl, isTest, false);
    }
}
