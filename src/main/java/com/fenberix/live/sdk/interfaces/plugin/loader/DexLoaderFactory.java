/*
 * Builds a DexClassLoader over a plug-in file, preferring the copy in SdkConfig's plugin dir and
 * falling back to the app's files dir.
 */
package com.fenberix.live.sdk.interfaces.plugin.loader;

import android.content.Context;

import com.common.util.log.debug.LogUtil;
import com.fenberix.live.sdk.interfaces.config.SdkConfig;

import java.io.File;

import dalvik.system.DexClassLoader;

/**
 * 创建加载插件的DexClassLoader, 以应用的ClassLoader为父加载器
 */
public class DexLoaderFactory {
    private static final String TAG = DexLoaderFactory.class.getSimpleName();

    /**
     * Loader over the extracted plug-in fileName: in SdkConfig's dex output dir, else in the files
     * dir (where ApkAssetExtractor.extractToFilesDir puts it). A missing file is only logged;
     * classes are then found through the parent.
     */
    public static DexClassLoader create(Context context, String fileName, String optimizedPath) {
        // getDexOutputPath needs LiveConstants.context to be set.
        File file = new File(SdkConfig.getInstance().getDexOutputPath(), fileName);
        if (!file.exists()) {
            file = new File(context.getFilesDir(), fileName);
        }
        if (!file.exists()) {
            LogUtil.warn(TAG, "插件文件不存在:" + fileName);
        }
        // optimizedPath should be app-private, such as SdkConfig.getDexOptimizedPath; the library
        // path is null, so native libraries are found only through the parent.
        return new DexClassLoader(file.getAbsolutePath(), optimizedPath, null, context.getClassLoader());
    }
}
