/*
 * One static copy-on-write list reachable under two names, so readers iterate a snapshot while
 * writers add or remove entries.
 */
package com.fenberix.live.sdk.gift;

import com.fenberix.live.sdk.gift.protocol.GiftInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * 内存中的礼物列表. giftInfos and gifts are one list: FenberixLiveHandler fills it from the
 * service's answer, FenberixLive reads and prunes it on event threads.
 */
public class GiftInfoStore {
	
	public static final List<GiftInfo> giftInfos = new CopyOnWriteArrayList<GiftInfo>();
	
	public static final List<GiftInfo> gifts = giftInfos;
	
}
