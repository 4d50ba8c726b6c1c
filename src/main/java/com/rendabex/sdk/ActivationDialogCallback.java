package com.rendabex.sdk;

import android.app.Activity;
import android.app.AlertDialog;

/**
 * After the activation SMS succeeds, shows a one-button dialog. onActivated fires only when that
 * button is pressed.
 */
class ActivationDialogCallback implements PaySuccessCallback {

		final ChargeServiceImpl owner;
		private final Activity activity;
		private final ActivationCallback callback;
		
		ActivationDialogCallback(ChargeServiceImpl owner,Activity activity,ActivationCallback callback) {
			this.owner = owner;
			this.activity = activity;
			this.callback = callback;
		}

		@Override
		public void onSuccess() {
			AlertDialog dialog=new AlertDialog.Builder(activity)
			.setTitle("成功")
    		.setMessage("发送激活短信成功！")
			.create();
			dialog.setButton("确定", new ActivationDialogClickListener(this,callback));
    		dialog.show();
		}
	}
