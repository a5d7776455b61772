/*
 * The three call states that SdkCore maps from TelephonyManager.
 */
package com.fenberix.live.sdk.constant;

/**
 * Phone call states posted in TelephonyStateEvent. Only RINGOFF lets voice playback go on.
 */
public enum TelephonyStateEnum {
	RINGOFF, // 挂断/空闲
	RINGING, // 来电响铃
	OFFHOOK // 通话中
}
