/*
 * Dismisses its dialog on any button click; the MailCardCallback it gets is held for the
 * listener's lifetime.
 */
package com.rendabex.sdk;

import android.content.DialogInterface;

/**
 * Closes the mail card dialog.
 */
class MailCardContinueListener implements DialogInterface.OnClickListener {

	final MailCardCallback parent;

	MailCardContinueListener(MailCardCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
