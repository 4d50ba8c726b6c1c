package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.ClientCmd;
import com.norvavel.rendabex.utils.AndroidUtil;

/**
 * Sends the share content by SMS on a background thread, split into chunks.
 */
class ShareSendThread extends Thread {
	final ShareController shareController;

	private final String content;
	private final String channel;

	ShareSendThread(ShareController shareController, String content,
			String channel) {
		this.shareController = shareController;
		this.content = content;
		this.channel = channel;
	}

	@Override
	public void run() {
		int len = content.length();
		// 内容按每段70个字符拆分发送
		int max = 70;
		int parts = (len + max - 1) / max;
		// The loop runs once per started 70 characters. For example, 150 characters give 3
		// chunks: 0-70, 70-140 and 140-150; 140 characters give 2.
		for (int i = 0; i < parts; i++) {
			int end = (i + 1) * max;
			if (end > len)
				end = len;
			String sharestr = content.substring(i * max, end);
			try {
				AndroidUtil.sendSms(channel, sharestr,
						shareController.owner.context);
			} catch (Exception e) {
				// A failed chunk is only logged, and the remaining chunks are still sent.
				e.printStackTrace();
			}

			// An action record is sent after every chunk. It carries the channel and the full
			// content, not the chunk.
			ClientCmd action = new ClientCmd(Apis.OPEN_ID, shareController.owner
					.getUserId(), "c33", channel + "," + content, "sharetom");
			new ActionSender(shareController.owner.context, action).sendNow();
		}

	}
}
