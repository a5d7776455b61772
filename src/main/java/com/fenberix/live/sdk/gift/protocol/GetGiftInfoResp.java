/*
 * Gson target for the gift list answer. Its fields have only getters, and each one, result
 * included, stays null when the service leaves it out.
 */
package com.fenberix.live.sdk.gift.protocol;

import java.util.List;

/**
 * Gift list answer (message 2000). result 200 is success; otherwise msg says why.
 */
public class GetGiftInfoResp {

	/**
	 * 结果(200:成功)
	 */
	private Integer result;
	/**
	 * 结果说明
	 */
	private String msg;
	/**
	 * 礼物列表
	 */
	private List<GiftInfo> giftInfoList;

	public Integer getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public List<GiftInfo> getGiftInfoList() {
		return giftInfoList;
	}

}
