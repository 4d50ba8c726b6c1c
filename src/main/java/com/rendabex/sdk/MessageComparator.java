package com.rendabex.sdk;

import com.norvavel.rendabex.model.Message;
import com.norvavel.rendabex.model.MessageBox;

import java.util.Comparator;

/**
 * Unread messages first; among equals, the latest (0) before the others.
 */
public class MessageComparator implements Comparator<Message> {

	final MessageBox box;

	public MessageComparator(MessageBox box) {
		this.box = box;
	}

	@Override
	public int compare(Message m1, Message m2) {
		if (m1.unread != m2.unread) {
			return m1.unread ? -1 : 1;
		}
		return m1.latest - m2.latest;
	}
}
