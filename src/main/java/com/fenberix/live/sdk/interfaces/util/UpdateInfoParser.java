/*
 * Reads a small JSON file through FileUtils and maps it with Gson onto LocalStroeUpdateInfo.
 */
package com.fenberix.live.sdk.interfaces.util;

import com.common.util.log.debug.LogUtil;
import com.fenberix.live.sdk.interfaces.logic.model.LocalStroeUpdateInfo;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.io.File;

/**
 * 解析本地保存的插件版本信息(JSON小文件)
 */
public class UpdateInfoParser {
    private static final String TAG = UpdateInfoParser.class.getSimpleName();

    /** The update info kept in dir/name, or null when the file is absent, empty or not JSON. */
    public static LocalStroeUpdateInfo parse(String dir, String name) {
        File file = new File(dir, name);
        // isFile rejects both a missing path and a directory.
        if (!file.isFile()) {
            return null;
        }
        StringBuilder json = new StringBuilder();
        for (String line : FileUtils.readLines(file)) {
            // Puts back the newlines that readLines dropped; JSON does not depend on them.
            json.append(line).append('\n');
        }
        try {
            // An empty or unreadable file gives an empty string, for which Gson returns null
            // rather than throwing.
            return new Gson().fromJson(json.toString(), LocalStroeUpdateInfo.class);
        } catch (JsonSyntaxException e) {
            LogUtil.warn(TAG, "版本信息解析失败:" + e.getMessage());
            return null;
        }
    }
}
