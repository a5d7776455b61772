/*
 * Immutable event carrying one gift id as a string, the same type as UserGiveGiftResp's goodsId.
 */
package com.fenberix.live.sdk.interfaces.logic.event;

/**
 * 送礼成功事件, 带所送礼物的Id(goodsId), FenberixLive据此记录礼物的使用次数
 */
public class GetGiftInfoEvent {
    private final String id;

    public GetGiftInfoEvent(String id) {
        this.id = id;
    }

    public String getId() {
        return id;
    }
}
