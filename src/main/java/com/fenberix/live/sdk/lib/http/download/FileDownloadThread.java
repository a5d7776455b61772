/*
 * Does the whole transfer in run(): open the connection with timeouts, reject non-200 HTTP
 * answers, create the parent directory, then copy 8 KB chunks while reporting progress. Every exit
 * path reaches the single finish call after the streams are closed, so the listener gets exactly
 * one finish per run. Both callbacks run on this download thread, not on the UI thread.
 */
package com.fenberix.live.sdk.lib.http.download;

import android.util.Log;

import com.fenberix.video.listener.OnDownloadListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads one URL (http, file or any scheme URL knows) to savePath on its own thread. The listener
 * hears onDownloadProgress(id, totalSize, doneSize, percent) while the file grows, then
 * onDownloadFinished(result, id, savePath, callback): result 1 on success, 0 on failure. id and
 * callback come back as the caller gave them.
 */
public class FileDownloadThread extends Thread {

	private static final String TAG = "FileDownloadThread";
	private static final int DOWNLOAD_SUCCESS = 1;
	private static final int DOWNLOAD_FAIL = 0;

	private String id;
	private String url;
	private String savePath;
	private OnDownloadListener listener;
	private int callback;

	public FileDownloadThread(String id, String url, String savePath, OnDownloadListener listener, int callback) {
		this.id = id;
		this.url = url;
		this.savePath = savePath;
		this.listener = listener;
		this.callback = callback;
	}

	@Override
	public void run() {
		int result = DOWNLOAD_FAIL;
		InputStream in = null;
		OutputStream out = null;
		try {
			URLConnection conn = new URL(url).openConnection();
			// 10 s to connect and 20 s of silence on a read; either timeout ends in failure.
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(20000);
			if (conn instanceof HttpURLConnection) {
				int code = ((HttpURLConnection) conn).getResponseCode();
				// Any status but 200, such as 404 or an unfollowed redirect, becomes a failure.
				if (code != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + code);
				}
			}
			// -1 when unknown; the percent then stays 0.
			int totalSize = conn.getContentLength();
			in = conn.getInputStream();
			File file = new File(savePath);
			File dir = file.getParentFile();
			if (dir != null && !dir.exists()) {
				dir.mkdirs();
			}
			out = new FileOutputStream(file);
			byte[] buffer = new byte[8192];
			int doneSize = 0;
			int len;
			while ((len = in.read(buffer)) != -1) {
				out.write(buffer, 0, len);
				doneSize += len;
				if (listener != null) {
					listener.onDownloadProgress(id, totalSize, doneSize,
							totalSize > 0 ? (int) (doneSize * 100L / totalSize) : 0);
				}
			}
			// Set only after the last chunk is written; a failed close below can still undo it.
			result = DOWNLOAD_SUCCESS;
		} catch (Exception e) {
			Log.e(TAG, "下载失败 : " + url + " -> " + savePath + ", " + e);
		} finally {
			try {
				if (in != null) in.close();
			} catch (IOException e) {
			}
			try {
				if (out != null) out.close();
			} catch (IOException e) {
				// A failed close of the output turns success into failure; a failed close of the
				// input is ignored, since all data was already read.
				result = DOWNLOAD_FAIL;
			}
		}
		if (listener != null) {
			// On failure savePath may hold a partial or empty file, which is not deleted.
			listener.onDownloadFinished(result, id, savePath, callback);
		}
	}
}
