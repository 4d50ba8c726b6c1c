package com.rendabex.sdk;

import com.norvavel.rendabex.ui.AbsView;

/**
 * Tells the user when the password recovery failed; a recovered password comes to the user by the
 * server, so success shows nothing here.
 */
class RecoverFailListener implements AbsView.Callback<Boolean> {

	final PasswordRecoverClickListener parent;

	RecoverFailListener(PasswordRecoverClickListener parent) {
		this.parent = parent;
	}

	@Override
	public void onResult(Boolean result) {
		if (!Boolean.TRUE.equals(result))
			parent.exchangeView.showMessage("找回密码失败, 请稍候重试!");
	}
}
