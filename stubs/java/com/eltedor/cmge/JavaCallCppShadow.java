// Stand-in for the native game behind JavaCallCpp (its C++ side): a Robolectric shadow.
package com.eltedor.cmge;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Answers the native methods of JavaCallCpp. The game's own state is in public static fields that
 * a run sets; what Java tells the game is recorded in the other fields. reset() clears both.
 */
@Implements(JavaCallCpp.class)
public class JavaCallCppShadow {
    // The game's side, set by a run
    public static int userId;
    public static int chairId;
    public static int token;
    public static boolean inHundredRoom;

    // What Java told the game
    /** The arguments of each SetLogonResultTwo call, in order */
    public static final List<Object[]> logonResults = new ArrayList<Object[]>();
    public static int payDoneCount;
    public static long goldTotal;
    /** The last simExist value, 0 before any */
    public static int sim;
    public static int videoFullCount;
    public static int videoBackCount;
    public static int backKeyCount;
    public static int updateCancelledCount;
    public static int micWonCount;
    /** The last name given to showWhoIsOnMic */
    public static String onMicName;

    public static void reset() {
        userId = 0;
        chairId = 0;
        token = 0;
        inHundredRoom = false;
        logonResults.clear();
        payDoneCount = 0;
        goldTotal = 0;
        sim = 0;
        videoFullCount = 0;
        videoBackCount = 0;
        backKeyCount = 0;
        updateCancelledCount = 0;
        micWonCount = 0;
        onMicName = null;
    }

    @Implementation
    protected static void getResultAfterPay() {
        payDoneCount++;
    }

    @Implementation
    protected static void refreshGoldNum(long totalGoldNum) {
        goldTotal = totalGoldNum;
    }

    @Implementation
    protected static void SetLogonResultTwo(int nErrorCode, int dwUserID, String dwFenbeRixID,
            String dwMdmID, String szServer, String szPort, int dwUserToken, String szVideoRoomId,
            int[] modComColor, String szErrorDescription, int nClientFlag, int nLanguageID) {
        logonResults.add(new Object[] { nErrorCode, dwUserID, dwFenbeRixID, dwMdmID, szServer,
                szPort, dwUserToken, szVideoRoomId, modComColor, szErrorDescription, nClientFlag,
                nLanguageID });
    }

    @Implementation
    protected static void simExist(int isExist) {
        sim = isExist;
    }

    @Implementation
    protected static void vidioBgFull() {
        videoFullCount++;
    }

    @Implementation
    protected static void vidioBgBack() {
        videoBackCount++;
    }

    @Implementation
    protected static void keyBack() {
        backKeyCount++;
    }

    @Implementation
    protected static void CancelUpdateVersion() {
        updateCancelledCount++;
    }

    @Implementation
    protected static boolean isInBfHundredRoom() {
        return inHundredRoom;
    }

    @Implementation
    protected static void showGetMicSucc() {
        micWonCount++;
    }

    @Implementation
    protected static void showWhoIsOnMic(String name) {
        onMicName = name;
    }

    @Implementation
    protected static int getUserID() {
        return userId;
    }

    @Implementation
    protected static int getUserChairID() {
        return chairId;
    }

    @Implementation
    protected static int getUserToken() {
        return token;
    }
}
