/*
 * Tells whether external storage is mounted read-write; a read-only mount returns false.
 */
package com.fenberix.live.sdk.interfaces.util;

import android.os.Environment;

/**
 * 存储工具
 */
public class StorageUtils {

    /** SD卡(外部存储)是否已挂载 */
    public static boolean isSdcardAvailable() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }
}
