package com.fenberix.video.listener;

/**
 * Callbacks reporting a file download's progress and its finished result.
 */
public interface OnDownloadListener {
	
	/**
	 * 
	 * @param errCode 下载结果
	 * @param savePath 保存下载文件的路径
	 * @param url 文件的下载路径
	 * @param fileType 文件类型
	 */
	public void onDownloadFinished(int errCode, String savePath,String url, int fileType);
	
	/**
	 * 
	 * @param url 下载文件的路径
	 * @param totalSize 文件总大小
	 * @param doneSize 已下载大小
	 * @param percent 下载进度百分比
	 */
	public void onDownloadProgress(String url, int totalSize, int doneSize, int percent);

}
