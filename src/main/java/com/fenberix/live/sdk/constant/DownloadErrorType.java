/*
 * Three failure kinds: a bad server answer, too many retries, or a network error.
 */
package com.fenberix.live.sdk.constant;

/**
 * Kinds of download failure. Their names key the messages of LiveConstants.getVersionUpdateMsgCache.
 */
public enum DownloadErrorType {
	DOWNLOAD_FAIL, // 服务器响应失败
	OUT_RECONNECT_TIMES, // 超过重试次数
	DOWNLOAD_NETWORK_ERROR // 网络错误
}
