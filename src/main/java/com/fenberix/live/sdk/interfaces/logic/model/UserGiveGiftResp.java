/*
 * Read-only Gson target for a gift answer, with a toString for logging.
 */
package com.fenberix.live.sdk.interfaces.logic.model;

/**
 * Answer to a gift (message 1006). result 0 is success; any other value comes with the reason in
 * msg, and the goods fields are then left null.
 */
public class UserGiveGiftResp {

	/**
	 * 结果(0:成功)
	 */
	private int result;
	/**
	 * 结果说明
	 */
	private String msg;
	/**
	 * 礼物ID
	 */
	private String goodsId;
	/**
	 * 礼物数量
	 */
	private Integer goodsItems;
	/**
	 * 礼物单价
	 */
	private Integer goodsPrice;

	public int getResult() {
		return result;
	}

	public String getMsg() {
		return msg;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public Integer getGoodsItems() {
		return goodsItems;
	}

	/**
	 * On success the total cost is goodsItems times goodsPrice, e.g. 3 items at 10 make 30; both
	 * are boxed and null after a failure.
	 */
	public Integer getGoodsPrice() {
		return goodsPrice;
	}

	@Override
	public String toString() {
		return "UserGiveGiftResp [result=" + result + ", msg=" + msg + ", goodsId=" + goodsId
				+ ", goodsItems=" + goodsItems + ", goodsPrice=" + goodsPrice + "]";
	}

}
