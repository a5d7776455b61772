/*
 * Plain data holder for one gift, whose private fields Gson sets directly; the only field code can
 * change after parsing is the public iconDownloadState.
 */
package com.fenberix.live.sdk.gift.protocol;

import java.util.List;

/**
 * One gift of the service's gift list. Gson fills the fields. A gift whose node is "1" is a group:
 * it has no price of its own and its gifts are in sonGiftInfoList.
 */
public class GiftInfo {

	/**
	 * 礼物ID
	 */
	private Long id;
	/**
	 * 礼物名称
	 */
	private String name;
	/**
	 * 礼物版本ID
	 */
	private Long versionId;
	/**
	 * 礼物获取类型
	 */
	private String type;
	/**
	 * 礼物价格
	 */
	private Integer price;
	/**
	 * 礼物校验码
	 */
	private String checkCode;
	/**
	 * 礼物留言文字
	 */
	private String chatMsg;
	/**
	 * 礼物留言图片
	 */
	private String chatPicUrl;
	/**
	 * 动画类型
	 */
	private String cartoonType;
	/**
	 * 动画地址
	 */
	private String cartoonUrl;
	/**
	 * 礼物音乐地址
	 */
	private String voiceUrl;
	/**
	 * 礼物面板图标地址
	 */
	private String iconUrl;
	/**
	 * 货币种类
	 */
	private String currencyType;
	/**
	 * 货币名称
	 */
	private String currencyName;
	/**
	 * 每天可用次数(空或0为不限)
	 */
	private Integer useTimes;
	/**
	 * 节点("1"为礼物组)
	 */
	private String node;
	/**
	 * 礼物组下的礼物
	 */
	private List<GiftInfo> sonGiftInfoList;
	/**
	 * Icon download state kept by the gift adapters: 0 not tried yet, 2 download started.
	 */
	public int iconDownloadState;

	public Long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public Long getVersionId() {
		return versionId;
	}

	public String getType() {
		return type;
	}

	/**
	 * Null for a group node, so check it before unboxing.
	 */
	public Integer getPrice() {
		return price;
	}

	public String getCheckCode() {
		return checkCode;
	}

	public String getChatMsg() {
		return chatMsg;
	}

	public String getChatPicUrl() {
		return chatPicUrl;
	}

	public String getCartoonType() {
		return cartoonType;
	}

	public String getCartoonUrl() {
		return cartoonUrl;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public String getIconUrl() {
		return iconUrl;
	}

	public String getCurrencyType() {
		return currencyType;
	}

	public String getCurrencyName() {
		return currencyName;
	}

	/**
	 * Null or 0 means unlimited; check both before treating the gift as limited.
	 */
	public Integer getUseTimes() {
		return useTimes;
	}

	/**
	 * Compared as a string, where "1" marks a group.
	 */
	public String getNode() {
		return node;
	}

	/**
	 * Null, or the gifts of a group; these are GiftInfo too, so groups can nest.
	 */
	public List<GiftInfo> getSonGiftInfoList() {
		return sonGiftInfoList;
	}

}
