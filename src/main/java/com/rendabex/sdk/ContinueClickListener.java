package com.rendabex.sdk;

import android.content.DialogInterface;

/**
 * Closes the dialog that asks the user to become a member first.
 */
class ContinueClickListener implements DialogInterface.OnClickListener {

	final PrizeInfoCallback parent;

	ContinueClickListener(PrizeInfoCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
