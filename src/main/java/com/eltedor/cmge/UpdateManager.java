/*
 * Runs a two-step update prompt. checkUpdateInfo stores the download address and remark, then
 * posts code 0; showNoticeDialog builds the prompt from those stored fields. Its download button
 * opens a progress dialog and starts a worker thread that streams the APK into the app's external
 * files dir. The worker never touches views: it only writes progress and posts message codes,
 * leaving UI work to the thread of BullFight.updateHandler. installApk then needs apkFile and
 * downloadDialog, which only showDownloadDialog sets.
 */
package com.eltedor.cmge;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Asks whether to update the game, downloads the new APK with a progress dialog and opens it for
 * installing. Progress and the end of the download reach BullFight.updateHandler as codes 1 and 2.
 */
public class UpdateManager {

	/**
	 * Message codes posted to BullFight.updateHandler; 0 asks for the notice dialog.
	 */
	private static final int CHECK_UPDATE_NOTE = 0;
	private static final int DOWN_UPDATE = 1;
	private static final int DOWN_OVER = 2;

	private Context mContext;
	private String apkUrl;
	private String updateRemark;
	private Dialog downloadDialog;
	private File apkFile;
	/**
	 * Set to true only by the cancel button on the UI thread, and read by the download loop before
	 * each read.
	 */
	private boolean interceptFlag = false;

	/**
	 * mProgress is the bar inflated in showDownloadDialog and is null until then; progress is a 0
	 * to 100 percent that the worker thread writes after every chunk.
	 */
	public ProgressBar mProgress;
	public int progress;

	public UpdateManager(Context context) {
		this.mContext = context;
	}

	/** Keeps the address and the remark, then asks BullFight to show the notice dialog. */
	public void checkUpdateInfo(String url, String remark) {
		this.apkUrl = url;
		this.updateRemark = remark;
		// Only posts code 0, so the two fields above must be set before the message goes out, as
		// they are here.
		BullFight.updateHandler.sendEmptyMessage(CHECK_UPDATE_NOTE);
	}

	public void showNoticeDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		builder.setMessage(updateRemark);
		builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				showDownloadDialog();
			}
		});
		builder.setNegativeButton("以后再说", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		builder.create().show();
	}

	/**
	 * Builds the progress dialog, fixes the target file and only then starts the thread, because
	 * the runnable and installApk both read apkFile.
	 */
	private void showDownloadDialog() {
		View v = LayoutInflater.from(mContext).inflate(R.layout.progress, null);
		mProgress = (ProgressBar) v.findViewById(R.id.progress);
		AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
		builder.setTitle("软件版本更新");
		builder.setView(v);
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				interceptFlag = true;
			}
		});
		downloadDialog = builder.create();
		downloadDialog.show();
		// update.apk in the app-specific external files dir; each download overwrites it.
		apkFile = new File(mContext.getExternalFilesDir(null), "update.apk");
		new Thread(downApkRunnable).start();
	}

	private Runnable downApkRunnable = new Runnable() {
		public void run() {
			try {
				URLConnection conn = new URL(apkUrl).openConnection();
				int length = conn.getContentLength();
				InputStream is = conn.getInputStream();
				FileOutputStream fos = new FileOutputStream(apkFile);
				int count = 0;
				byte[] buf = new byte[1024];
				int numread;
				// The cancel flag is checked before every read, so a cancel stops the loop within
				// one 1 KB chunk; a read of 0 or -1 also ends it.
				while (!interceptFlag && (numread = is.read(buf)) > 0) {
					count += numread;
					fos.write(buf, 0, numread);
					// Example: 51200 of 204800 bytes gives 25. When the length is unknown (-1),
					// the percent stays 0.
					progress = length > 0 ? (int) (((float) count / length) * 100) : 0;
					BullFight.updateHandler.sendEmptyMessage(DOWN_UPDATE);
				}
				fos.close();
				is.close();
				// A cancelled download leaves a partial file and posts nothing.
				if (!interceptFlag) {
					BullFight.updateHandler.sendEmptyMessage(DOWN_OVER);
				}
			} catch (Exception e) {
				// Any failure (address, network, storage) is only printed; no end code is posted
				// and the progress dialog stays open.
				e.printStackTrace();
			}
		}
	};

	/**
	 * Closes the progress dialog and hands the file to the system installer through a VIEW intent
	 * with the APK MIME type; NEW_TASK lets the start work from a non-Activity context.
	 */
	public void installApk() {
		downloadDialog.dismiss();
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
		mContext.startActivity(i);
	}
}
