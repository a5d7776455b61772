package com.fenberix.live.sdk.interfaces.logic.event;

/**
 * 礼物列表已刷新事件, FenberixLive据此在内存中去掉用完的礼物
 */
public class UpdateGiftInfoEvent {
}
