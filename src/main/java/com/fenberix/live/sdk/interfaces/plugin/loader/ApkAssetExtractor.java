/*
 * Copies a bundled asset into a directory on disk, 8 KB at a time, so the plug-in can be loaded
 * from a real file path.
 */
package com.fenberix.live.sdk.interfaces.plugin.loader;

import android.content.Context;

import com.common.util.log.debug.LogUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 把随应用发布的插件从assets中复制出来
 */
public class ApkAssetExtractor {
    private static final String TAG = ApkAssetExtractor.class.getSimpleName();

    /**
     * Copies asset assetName to dir/assetName. An existing copy is kept unless overwrite is set.
     * False when the asset is absent or the copy fails.
     */
    public static boolean extract(Context context, String assetName, String dir, boolean overwrite) {
        File out = new File(dir, assetName);
        // An existing file counts as success without any size or content check, so an earlier copy
        // is kept unless overwrite is true.
        if (out.exists() && !overwrite) {
            return true;
        }
        // Creates the target directory first, because the FileOutputStream cannot create it.
        out.getParentFile().mkdirs();
        try (InputStream in = context.getAssets().open(assetName);
                OutputStream os = new FileOutputStream(out)) {
            byte[] buffer = new byte[8192];
            int length;
            while ((length = in.read(buffer)) != -1) {
                os.write(buffer, 0, length);
            }
            return true;
        } catch (IOException e) {
            LogUtil.warn(TAG, "插件复制失败:" + assetName + " " + e.getMessage());
            // Deletes the half-written file, so a later call with overwrite false does not take it
            // for a complete copy.
            out.delete();
            return false;
        }
    }

    /** 复制到应用的files目录 */
    public static boolean extractToFilesDir(Context context, String assetName) {
        // overwrite is false, so a copy already in filesDir is reused.
        return extract(context, assetName, context.getFilesDir().getAbsolutePath(), false);
    }
}
