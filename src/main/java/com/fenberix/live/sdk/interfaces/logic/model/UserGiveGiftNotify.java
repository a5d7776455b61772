/*
 * Carries one gift-giving notification: giver and receiver ids and nicknames, the gift's id, name,
 * type and count, the room, optional chat text, picture, animation and voice links, a recharge
 * flag and the sender's terminal type. It is a plain mutable bean, so each getter returns exactly
 * what its setter stored, with no validation or defaults. toString concatenates all sixteen fields
 * for logging.
 */
package com.fenberix.live.sdk.interfaces.logic.model;

public class UserGiveGiftNotify {
	/**
	* 用户ID(用户的yunvaId或appUID)
	*/
	private Long fenberixId;
	/**
	 * 鲜花礼物接收者账号
	 */
	private Long recevierFenberixId;
	/**
	* 礼物ID(保证唯一)
	*/
	private String goodsId;
	/**
	* 礼物名称
	*/
	private String goodsName;
	/**
	* 礼物类型（L_G礼物，商品礼物）
	*/
	private String goodsType;
	/**
	* 礼物数量
	*/
	private Integer goodsItems;
	/**
	* 房间ID
	*/
	private Long roomId;
	/**
	 * 聊天消息
	 */
	private String chatMsg;
	/**
	 * 图片聊天通道
	 */
	private String chatPicUrl;
	/**
	 * 动画表面(QUIXE=拳击,LIRE=狮吼,GAOJIAO=高跳)
	 */
	private String cartoonType;
	/**
	 * 动画URL
	 */
	private String cartoonUrl;
	/**
	 * 语音链接
	 */
	private String voiceUrl;
	/**
	 * 是否需要充值 1为需要充值，0位不需要充值
	 */
	private Integer recharge;
	/**
     * 用户昵称
     */
    private String nickname;
	/**
     * 接收者用户昵称
     */
    private String recevierNickname;
	 /**
     * 终端类型(Android,IOS,H5)
     */
    private String osType;

	public Long getFenberixId() {
		return fenberixId;
	}

	public void setFenberixId(Long fenberixId) {
		this.fenberixId = fenberixId;
	}

	public Long getRecevierFenberixId() {
		return recevierFenberixId;
	}

	public void setRecevierFenberixId(Long recevierFenberixId) {
		this.recevierFenberixId = recevierFenberixId;
	}

	public String getGoodsId() {
		return goodsId;
	}

	public void setGoodsId(String goodsId) {
		this.goodsId = goodsId;
	}

	public String getGoodsName() {
		return goodsName;
	}

	public void setGoodsName(String goodsName) {
		this.goodsName = goodsName;
	}

	public String getGoodsType() {
		return goodsType;
	}

	public void setGoodsType(String goodsType) {
		this.goodsType = goodsType;
	}

	/**
	 * goodsItems is a boxed Integer, so an unset count is null rather than 0, and arithmetic on it
	 * unboxes and throws NullPointerException in that case.
	 */
	public Integer getGoodsItems() {
		return goodsItems;
	}

	public void setGoodsItems(Integer goodsItems) {
		this.goodsItems = goodsItems;
	}

	public Long getRoomId() {
		return roomId;
	}

	public void setRoomId(Long roomId) {
		this.roomId = roomId;
	}

	public String getChatMsg() {
		return chatMsg;
	}

	public void setChatMsg(String chatMsg) {
		this.chatMsg = chatMsg;
	}

	public String getChatPicUrl() {
		return chatPicUrl;
	}

	public void setChatPicUrl(String chatPicUrl) {
		this.chatPicUrl = chatPicUrl;
	}

	public String getCartoonType() {
		return cartoonType;
	}

	/**
	 * cartoonType is stored as a plain String, and nothing here checks it against the codes listed
	 * on the field.
	 */
	public void setCartoonType(String cartoonType) {
		this.cartoonType = cartoonType;
	}

	public String getCartoonUrl() {
		return cartoonUrl;
	}

	public void setCartoonUrl(String cartoonUrl) {
		this.cartoonUrl = cartoonUrl;
	}

	public String getVoiceUrl() {
		return voiceUrl;
	}

	public void setVoiceUrl(String voiceUrl) {
		this.voiceUrl = voiceUrl;
	}

	/**
	 * recharge uses the field's 1/0 convention but is boxed, so it has a third state: null when
	 * the flag was never set.
	 */
	public Integer getRecharge() {
		return recharge;
	}

	public void setRecharge(Integer recharge) {
		this.recharge = recharge;
	}

	public String getNickname() {
		return nickname;
	}

	public void setNickname(String nickname) {
		this.nickname = nickname;
	}

	public String getRecevierNickname() {
		return recevierNickname;
	}

	public void setRecevierNickname(String recevierNickname) {
		this.recevierNickname = recevierNickname;
	}

	public String getOsType() {
		return osType;
	}

	public void setOsType(String osType) {
		this.osType = osType;
	}
	
	/**
	 * Prints null for each unset field, including the boxed count and recharge flag, which makes
	 * missing parts of a notification visible in logs.
	 */
	@Override
	public String toString() {
		return "UserGiveGiftNotify [fenberixId=" + fenberixId + ", recevierFenberixId="
				+ recevierFenberixId + ", goodsId=" + goodsId + ", goodsName="
				+ goodsName + ", goodsType=" + goodsType + ", goodsItems="
				+ goodsItems + ", roomId=" + roomId + ", chatMsg=" + chatMsg
				+ ", chatPicUrl=" + chatPicUrl + ", cartoonType="
				+ cartoonType + ", cartoonUrl=" + cartoonUrl + ", voiceUrl="
				+ voiceUrl + ", recharge=" + recharge + ", nickname="
				+ nickname + ", recevierNickname=" + recevierNickname
				+ ", osType=" + osType + "]";
	}

	
}
