/*
 * Callback that receives the chosen gift and the quantity to send.
 */
package com.fenberix.live.sdk.lib.listener;

import com.fenberix.live.sdk.gift.protocol.GiftInfo;

/**
 * 礼物点击事件
 * */
public interface OnClickGiftListener {

	public void onClickGift(final GiftInfo bean, int count);
}
