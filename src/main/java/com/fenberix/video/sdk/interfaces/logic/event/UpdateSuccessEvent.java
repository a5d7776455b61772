package com.fenberix.video.sdk.interfaces.logic.event;

/**
 * 圈子SDK已就绪(更新成功)事件, FenberixVideoTroops收到后创建VideoTroopsSdk
 */
public class UpdateSuccessEvent {
}
