package com.rendabex.sdk;

import android.content.DialogInterface;

/**
 * Dismisses the dialog first, then calls onActivated; callback must be non-null.
 */
class ActivationDialogClickListener implements DialogInterface.OnClickListener{

		final ActivationDialogCallback owner;
		private final ActivationCallback callback;
		
		ActivationDialogClickListener(ActivationDialogCallback owner,ActivationCallback callback) {
			this.owner = owner;
			this.callback = callback;
		}

		@Override
		public void onClick(DialogInterface dialog, int which) {
			dialog.dismiss();
			this.callback.onActivated();
		}
	
	}
