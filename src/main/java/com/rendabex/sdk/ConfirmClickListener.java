package com.rendabex.sdk;

import android.content.DialogInterface;

/**
 * Closes the dialog that refused an exchange; the input keeps its focus for a new amount.
 */
class ConfirmClickListener implements DialogInterface.OnClickListener {

	final ExchangeClickListener parent;

	ConfirmClickListener(ExchangeClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
