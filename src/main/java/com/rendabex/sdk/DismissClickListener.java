package com.rendabex.sdk;

import android.content.DialogInterface;

/**
 * Closes the dialog that shows the exchange outcome.
 */
class DismissClickListener implements DialogInterface.OnClickListener {

	final ExchangeCallback parent;

	DismissClickListener(ExchangeCallback parent) {
		this.parent = parent;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
