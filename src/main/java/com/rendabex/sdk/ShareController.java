package com.rendabex.sdk;

import com.norvavel.rendabex.ui.AbsView;

/**
 * Shares a text by SMS from a hall view; ShareSendThread sends it in 70-character parts.
 */
public class ShareController {

	final AbsView owner;

	public ShareController(AbsView owner) {
		this.owner = owner;
	}

	public void share(String content, String channel) {
		new ShareSendThread(this, content, channel).start();
	}
}
