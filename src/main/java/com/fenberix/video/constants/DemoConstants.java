/*
 * Holds the demo's folder path on external storage and the voice folder beneath it.
 */
package com.fenberix.video.constants;

import android.os.Environment;

public class DemoConstants {

	public static final String path = Environment.getExternalStorageDirectory().toString()+"/live_sdk_demo";
	public static final String voice_path = path+"/voice";
}
