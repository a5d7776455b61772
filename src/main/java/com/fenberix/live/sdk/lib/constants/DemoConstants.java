/*
 * Holds the shared storage directory for downloaded files and a voice subdirectory under it.
 */
package com.fenberix.live.sdk.lib.constants;

import android.os.Environment;

public class DemoConstants {
    public static String path = Environment.getExternalStorageDirectory()
            .toString() + "/live_sdk_demo";

    /**
     * Built once at class load from the value path has then.
     */
    public static final String voice_path =  path + "/voice";


}
