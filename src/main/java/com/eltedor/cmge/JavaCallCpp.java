/*
 * Declares static native entry points in the C++ game library. Through them Java pushes payment,
 * login, key and video events into native code and reads user and game state back. Calling any of
 * them before that library is loaded throws UnsatisfiedLinkError.
 */
package com.eltedor.cmge;

public class JavaCallCpp {
    public static native void getResultAfterPay();

    public static native void refreshGoldNum(long totalGoldNum);

    /**
     * Delivers a whole login result to native code in one call.
     */
    public static native void SetLogonResultTwo
            (int nErrorCode, int dwUserID, String dwFenbeRixID,
             String dwMdmID, String szServer, String szPort,
             int dwUserToken, String szVideoRoomId, int[] modComColor,
             String szErrorDescription, int nClientFlag, int nLanguageID);

    public static native void simExist(int isExist);
    public static native void vidioBgFull();
    public static native void vidioBgBack();
    public static native void keyBack();
    public static native void CancelUpdateVersion();
    public static native boolean isInBfHundredRoom();
    public static native int GetGameStatus();
    public static native void showGetMicSucc();
    public static native void showWhoIsOnMic(String name);
    public static native int getUserID();
    public static native int getUserChairID();
    public static native int getUserToken();
}
