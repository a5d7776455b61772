/*
 * Keeps per-slot lists of limited-use gift records in a static map. Every method locks on the
 * class, and lists are copied both in and out, so no caller ever holds the stored list.
 */
package com.fenberix.live.sdk.gift;

import com.fenberix.live.sdk.gift.protocol.TempGift;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 有使用次数限制的礼物的使用记录, 按槽位保存在内存中. getTempGifts hands out a copy, so a caller
 * may change it, clear the slot and save it back.
 */
public class TempGiftStore {
	
	private static final Map<Integer, List<TempGift>> slots = new HashMap<Integer, List<TempGift>>();
	
	public static synchronized List<TempGift> getTempGifts(int slot) {
		List<TempGift> tempGifts = slots.get(slot);
		// A slot that was never saved yields a new empty list, never null.
		return tempGifts == null ? new ArrayList<TempGift>() : new ArrayList<TempGift>(tempGifts);
	}
	
	public static synchronized void saveTempGifts(int slot, List<TempGift> tempGifts) {
		slots.put(slot, new ArrayList<TempGift>(tempGifts));
	}
	
	public static synchronized void clearTempGifts(int slot) {
		slots.remove(slot);
	}
	
}
