// Stand-in for the SDK logger, serving all three names com.common.util.log.debug.LogUtil,
// com.sdk.common.util.log.LogUtil and com.sdk.common.log.util.LogUtil (their imports point here).
package com.common.util.log.debug;

import android.util.Log;

/**
 * Writes each line to android.util.Log under the caller's tag, at the level the method names.
 */
public class LogUtil {

    public static void log(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void print(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void debug(String tag, String msg) {
        Log.d(tag, msg);
    }

    public static void info(String tag, String msg) {
        Log.i(tag, msg);
    }

    public static void warn(String tag, String msg) {
        Log.w(tag, msg);
    }

    public static void error(String tag, String msg) {
        Log.e(tag, msg);
    }
}
