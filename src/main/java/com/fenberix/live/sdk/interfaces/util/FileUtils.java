/*
 * Reads a text file as UTF-8 lines; try-with-resources closes the reader on every path.
 */
package com.fenberix.live.sdk.interfaces.util;

import com.common.util.log.debug.LogUtil;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.List;

/**
 * 文件读取工具
 */
public class FileUtils {
    private static final String TAG = FileUtils.class.getSimpleName();

    /** 按行读取(UTF-8); an empty list when the file is missing or unreadable. */
    public static List<String> readLines(File file) {
        List<String> lines = new ArrayList<String>();
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"))) {
            String line;
            // readLine drops the line ends, so a caller joining lines must add its own separator.
            while ((line = reader.readLine()) != null) {
                lines.add(line);
            }
        } catch (IOException e) {
            LogUtil.warn(TAG, "读取文件失败:" + file + " " + e.getMessage());
            // Drops any lines read before the error, so a half-read file comes back empty rather
            // than cut short.
            lines.clear();
        }
        return lines;
    }
}
