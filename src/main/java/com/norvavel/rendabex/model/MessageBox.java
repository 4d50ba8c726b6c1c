/*
 * Keeps an in-memory list of text messages, deduplicated by content, with a cap on unread ones.
 * addFromString splits a pipe-delimited string and adds each part, the first with latest 0 and the
 * rest with 1. addMessage skips duplicates, drops the entry at index 0 once 20 unread are held,
 * then appends and re-sorts with MessageComparator. countUnread and markRead work on the same list
 * that getMessages hands out.
 */
package com.norvavel.rendabex.model;

import com.rendabex.sdk.MessageComparator;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

/*
 * 未读消息达到20条时移除最早的一条。
 */
/**
 * 消息盒子
 * 
 */
public class MessageBox {
	private List<Message> messages;
	/** 未读消息上限 **/
	private static final int MAX_SIZE = 20;

	public MessageBox() {
		messages = new ArrayList<Message>();
	}

	/**
	 * @param recMessage
	 *            以"|"分隔的消息，第一条以0添加，其余以1添加
	 */
	public void addFromString(String recMessage) {

		// Null or empty input adds nothing.
		if (null == recMessage || 0 == recMessage.length()) {
			return;
		}

		String[] messages = recMessage.split("\\|");

		for (int i = 0; i < messages.length; i++) {

			if (i == 0) {
				addMessage(messages[i], 0);
			} else {
				addMessage(messages[i], 1);
			}
		}

	}

	/**
	 * 添加一条新消息到消息列表当中
	 * @param message
	 * @param latest
	 * @return 新添加返回true，已有相同消息返回false
	 */
	private boolean addMessage(String message, int latest) {
		if (messages.size() > 0) {
			for (Message m : messages) {
				if (m.content.equals(message)) {
					return false;
				}
			}
		}

		int unreadCount = 0;
		// 统计未读的消息数
		for (Message m : messages) {
			if (m.unread) {
				unreadCount++;
			}
		}

		if (unreadCount >= MAX_SIZE) {
			// The removed entry is whatever sorts first, which need not be unread; with 20 unread
			// held, adding a new message removes one and appends one, so the size stays the same.
			messages.remove(0);
		}
		messages.add(new Message(message, latest));

		sortMessages();
		return true;
	}

	/**
	 * Get count of messages that are not read.
	 */
	public int countUnread() {
		int count = 0;
		for (Message msg : messages) {
			if (msg.visible && msg.unread) {
				count++;
			}
		}
		return count;
	}

	/**
	 * Set messages as been read.
	 * 
	 * @param rMessages
	 */
	public void markRead(List<Message> rMessages) {
		for (Message m1 : messages) {
			for (Message m2 : rMessages) {
				// Matching uses Message.equals, so which entries count as the same depends on that
				// class.
				if (m1.equals(m2)) {
					m1.unread = false;
				}
			}
		}
	}

	public List<Message> getMessages() {
		return messages;
	}

	/**
	 * Sort messages.
	 */
	private void sortMessages() {

		Collections.sort(messages, new MessageComparator(this));
	}
}
