/*
 * Creates an empty file in a directory, making the directory first when needed.
 */
package com.fenberix.live.sdk.interfaces.util;

import java.io.File;
import java.io.IOException;

/**
 * 文件创建工具
 */
public class FileHelper {

    /**
     * 在目录dir下创建文件name+ext (ext includes its dot, e.g. ".amr"), creating the directory
     * when missing. An existing file is kept and returned.
     */
    public static File createFile(String name, String ext, File dir) throws IOException {
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, name + ext);
        // Returns false for a file that already exists, which is then reused as is; throws
        // IOException when the directory could not be made.
        file.createNewFile();
        return file;
    }
}
