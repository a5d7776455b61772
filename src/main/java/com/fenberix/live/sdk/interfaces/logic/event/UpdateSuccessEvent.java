package com.fenberix.live.sdk.interfaces.logic.event;

/**
 * 直播SDK插件已就绪(更新成功)事件, FenberixLive收到后创建DynamicSdkProxy
 */
public class UpdateSuccessEvent {
}
