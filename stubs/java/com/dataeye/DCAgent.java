// Stand-in for the analytics SDK's agent (com.dataeye.DCAgent); there is nothing to report to, so it keeps nothing.
package com.dataeye;

import android.content.Context;

/**
 * Session side of the analytics: the report mode, pages coming to and leaving the foreground, and
 * the app exiting. Nothing reads them here.
 */
public class DCAgent {
    public static void setReportMode(int mode) {
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }

    public static void onKillProcessOrExit() {
    }
}
