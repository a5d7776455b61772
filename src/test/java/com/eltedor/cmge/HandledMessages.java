/*
 * Records every message that the activity's return-message handler processes, in arrival order,
 * then passes each one on unchanged, so tests can assert on what was dispatched. last, last(what)
 * and count(what) query that record.
 */
package com.eltedor.cmge;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.util.ArrayList;
import java.util.List;

/** Stands in for BullFight's dealReturnMsgHandler: keeps a copy of each message and hands it to the real one. */
public class HandledMessages extends Handler {
	public final List<Message> list = new ArrayList<Message>();
	private final Handler real;

	private HandledMessages(Handler real) {
		// Bound to the main looper, so messages sent to it are dispatched when the test idles that
		// looper.
		super(Looper.getMainLooper());
		this.real = real;
	}

	/**
	 * Must be called before the messages of interest are sent, because only messages dispatched
	 * after the swap are recorded.
	 */
	public static HandledMessages on(BullFight activity) {
		HandledMessages seen = new HandledMessages(activity.dealReturnMsgHandler);
		activity.dealReturnMsgHandler = seen;
		return seen;
	}

	@Override
	public void handleMessage(Message msg) {
		// Stores a copy, because the Message passed in is recycled by the Looper after dispatch.
		list.add(Message.obtain(msg));
		real.handleMessage(msg);
	}

	/**
	 * Throws IndexOutOfBoundsException when nothing has been handled yet.
	 */
	public Message last() {
		return list.get(list.size() - 1);
	}

	/**
	 * Scans the whole list, so the latest match wins; returns null when no message has that what.
	 */
	public Message last(int what) {
		Message found = null;
		for (Message m : list) {
			found = m.what == what ? m : found;
		}
		return found;
	}

	public int count(int what) {
		int n = 0;
		for (Message m : list) {
			n += m.what == what ? 1 : 0;
		}
		return n;
	}
}
