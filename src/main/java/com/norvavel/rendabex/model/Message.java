package com.norvavel.rendabex.model;

/**
 * A message of the message box; latest is 0 for the newest of a batch, 1 for the others.
 */
public class Message {
	public String content;
	public int latest;
	public boolean unread = true;
	public boolean visible = true;

	public Message(String content, int latest) {
		this.content = content;
		this.latest = latest;
	}
}
