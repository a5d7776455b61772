/*
 * Never changed after construction: the constructor sets count and name, and the class has no
 * setters, only the two getters.
 */
package com.fenberix.live.sdk.lib.model;

/**
 * One preset of the gift count chooser: the count given and the words shown beside it.
 */
public class GiftCount {

	private int count;
	private String name;

	public GiftCount(int count, String name) {
		this.count = count;
		this.name = name;
	}

	public int getCount() {
		return count;
	}

	public String getName() {
		return name;
	}
}
