/*
 * Turns a download URL into a local file name, and removes a file left behind by a failed
 * download.
 */
package com.fenberix.live.sdk.lib.utils;

import java.io.File;

/**
 * File helpers for downloaded icons, pictures and voice messages.
 */
public class FileUtil {

	/**
	 * Local file name for a download: the last path segment of url, without query or fragment.
	 * "" for null. A saved file's own path gives back the same name.
	 */
	public static String getNewFileNameByUrl(String url) {
		if (url == null) {
			return "";
		}
		String path = url;
		int end = path.indexOf('?');
		if (end >= 0) {
			path = path.substring(0, end);
		}
		end = path.indexOf('#');
		if (end >= 0) {
			path = path.substring(0, end);
		}
		// The query is cut before the fragment, so "a/b/v.amr?t=1#x" gives "v.amr". A string
		// without '/' comes back whole, and one ending in '/' gives "".
		return path.substring(path.lastIndexOf('/') + 1);
	}

	/**
	 * 删除下载失败的文件. True when a file was there and is gone.
	 */
	public static boolean deleteDownloadFile(String filePath) {
		if (filePath == null) {
			return false;
		}
		File file = new File(filePath);
		// isFile is false for a missing path or a directory, so neither is deleted.
		return file.isFile() && file.delete();
	}
}
