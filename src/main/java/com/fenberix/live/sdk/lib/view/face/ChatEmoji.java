/*
 * Pairs a face's drawable resource id with its message text; both are set once and read through
 * getters.
 */
package com.fenberix.live.sdk.lib.view.face;

/**
 * One face: its drawable id and the text it stands for in a message.
 */
public class ChatEmoji {

	private int id;
	private String character;

	public ChatEmoji(int id, String character) {
		this.id = id;
		this.character = character;
	}

	public int getId() {
		return id;
	}

	public String getCharacter() {
		return character;
	}
}
