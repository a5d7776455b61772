/*
 * Holds SDK-wide static settings, result codes and two lookup tables that map failures to
 * user-facing Chinese messages, filled once when the class is loaded.
 */
package com.fenberix.live.sdk.constant;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

public class LiveConstants {
	
	/**
	 * Shared and mutable, and never assigned here; whoever sets it supplies the Context for every
	 * user of this class.
	 */
	public static Context context;
	public static final boolean isDebug = false;
	public static final int HTTP_SO_TIMEOUT = 10 * 1000; // 网络请求超时
	public static final int HTTP_CONNECTIOIN_TIMEOUT = 10 * 1000; // 网络连接超时
	public static final long reqTimeoutMillSeconds = 10 * 1000; // 请求超时时间
	public static final int MAX_RECONNECT_TIMES = 3;
	public static final int FORCE_UPDATE = 1;// 强制更新
	public static final int NO_FORCE_UPDATE = 0;// 不强制更新
	
	public static int videoWidth = 480;
	public static int videoHeigth = 360;
	
	public static final String CHARSET = "UTF-8";
	public static final int REQUEST_OK = 0;

	public static String jarFileName = "fenberix_dynamic_live_sdk_1.1.0-201407251153.apk";

	public static String LOCAL_SIGNATRUE_VALUE = "";
	public static int FENBERIX_VOICE_SDK_VERSION = 110;
	
	/**
	 * Long result codes that key versionUpdateMsgCache; only the three failure codes have
	 * messages, so RESULT_REQ_OK maps to nothing.
	 */
	public static final Long RESULT_REQ_OK = 0L; // 请求成功
	public static final Long RESULT_FAIL = -1L; // 服务端请求返回异常结果
	public static final Long RESULT_OUT_RECONNECT_TIMES = -2L; // 超过重试次数仍未获取到结果
	public static final Long RESULT_NEWWORK_ERROR = -3L;// 网络请求返回异常
	
	private static Map<Long, String> versionUpdateMsgCache = new HashMap<Long, String>();
	private static Map<String, String> downLoadMsgCache = new HashMap<String, String>();
	
	static {
		
		versionUpdateMsgCache.put(RESULT_FAIL, "服务器响应失败！");
		versionUpdateMsgCache.put(RESULT_OUT_RECONNECT_TIMES, "版本更新请求超时！");
		versionUpdateMsgCache.put(RESULT_NEWWORK_ERROR, "版本更新请求网络错误！");
		
		
		downLoadMsgCache.put(DownloadErrorType.DOWNLOAD_FAIL.name(), "服务器响应失败！");
		downLoadMsgCache.put(DownloadErrorType.OUT_RECONNECT_TIMES.name(), "版本更新请求超时！");
		downLoadMsgCache.put(DownloadErrorType.DOWNLOAD_NETWORK_ERROR.name(), "版本更新请求网络错误！");
	}
	
	/**
	 * Reads downLoadMsgCache, not versionUpdateMsgCache, keyed by a DownloadErrorType name such as
	 * "DOWNLOAD_FAIL"; any other key returns null.
	 */
	public static String getVersionUpdateMsgCache(String key){
		return downLoadMsgCache.get(key);
	}
	
	/**
	 * Maps a result code to its message, so -2L returns the text stored for
	 * RESULT_OUT_RECONNECT_TIMES, while 0L, null or any unlisted code returns null.
	 */
	public static String getMsg(Long value){
		return versionUpdateMsgCache.get(value);
	}

	
}
