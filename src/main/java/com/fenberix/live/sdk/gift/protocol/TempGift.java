/*
 * Mutable record of one limited gift's use count, set through setters and kept per slot by
 * TempGiftStore.
 */
package com.fenberix.live.sdk.gift.protocol;

/**
 * Use count of a gift with a daily limit: how often it may be used (useTimes), how often it was
 * used (usedTimes), and when it was first recorded (time, epoch milliseconds).
 */
public class TempGift {

	/**
	 * 礼物ID
	 */
	private Long id;
	/**
	 * 记录时间
	 */
	private long time;
	/**
	 * 可用次数
	 */
	private int useTimes;
	/**
	 * 已用次数
	 */
	private int usedTimes;

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	/**
	 * Epoch milliseconds; TimeUtil.isValid tells whether this falls on today.
	 */
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public int getUseTimes() {
		return useTimes;
	}

	public void setUseTimes(int useTimes) {
		this.useTimes = useTimes;
	}

	/**
	 * Remaining uses are useTimes minus usedTimes, e.g. 3 - 1 = 2.
	 */
	public int getUsedTimes() {
		return usedTimes;
	}

	public void setUsedTimes(int usedTimes) {
		this.usedTimes = usedTimes;
	}

}
