// Stand-in for the analytics SDK's agent (com.dataeye.DCAgent); it keeps its state in memory.
package com.dataeye;

import android.content.Context;

/**
 * Session side of the analytics: the report mode, whether a page is in the foreground, and how
 * many times the app said it is exiting.
 */
public class DCAgent {
    private static int reportMode;
    private static boolean resumed;
    private static int exitCount;

    public static void setReportMode(int mode) {
        reportMode = mode;
    }

    public static void onResume(Context context) {
        resumed = true;
    }

    public static void onPause(Context context) {
        resumed = false;
    }

    public static void onKillProcessOrExit() {
        resumed = false;
        exitCount++;
    }

    public static int getReportMode() {
        return reportMode;
    }

    public static boolean isResumed() {
        return resumed;
    }

    public static int getExitCount() {
        return exitCount;
    }

    public static void reset() {
        reportMode = 0;
        resumed = false;
        exitCount = 0;
    }
}
