/*
 * Immutable EventBus payload wrapping one TelephonyStateEnum; an event built by SdkCore never
 * carries null, since every call state maps to a value.
 */
package com.fenberix.live.sdk.interfaces.logic.event;

import com.fenberix.live.sdk.constant.TelephonyStateEnum;

/**
 * 电话状态变化事件, 由SdkCore发出
 */
public class TelephonyStateEvent {
    private final TelephonyStateEnum telephonyStateEnum;

    public TelephonyStateEvent(TelephonyStateEnum telephonyStateEnum) {
        this.telephonyStateEnum = telephonyStateEnum;
    }

    public TelephonyStateEnum getTelephonyStateEnum() {
        return telephonyStateEnum;
    }
}
