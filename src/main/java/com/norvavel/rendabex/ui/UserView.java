/*
 * Builds the hall's first screen for the current user: an empty status line, a prize button, a
 * phone field and a share button. It then starts the status task, whose Boolean result fills the
 * status line. The prize button fetches the prize list without a progress message, and
 * ResultPoster hands the result to PrizesView.
 */
package com.norvavel.rendabex.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.User;
import com.rendabex.sdk.GameCallable;
import com.rendabex.sdk.GameNetworkTask;
import com.rendabex.sdk.ResultPoster;
import com.rendabex.sdk.ShareController;
import com.rendabex.sdk.UserStatusTask;

/**
 * The hall's first view: the user's status (a login, or the online check of a logged-in user), the
 * way to the prizes and a share by SMS.
 */
public class UserView extends AbsView {

	public UserView(final RendaBex context, Object data) {
		super(context);
		final User user = Apis.getInstance().getUserService().getCurrentUser();
		final TextView status = addText("");
		addButton("奖品", new OnClickListener() {
			public void onClick(View v) {
				new GameNetworkTask(context, new GameCallable(context, "getPrizeList", null), new ResultPoster(context, PrizesView.class)).execute();
			}
		});
		final EditText phone = new EditText(context);
		phone.setHint("好友手机号");
		addView(phone);
		addButton("分享给好友", new OnClickListener() {
			public void onClick(View v) {
				new ShareController(UserView.this).share("我在游戏大厅赢金牌换邮乐卡, 快来和我一起玩吧!", phone.getText().toString());
			}
		});
		runTask("正在登录", new UserStatusTask(this, user), new Callback<Boolean>() {
			public void onResult(Boolean online) {
				// Boolean.TRUE.equals treats a null result as a failure, so a task that returns
				// null shows the failure text.
				status.setText(Boolean.TRUE.equals(online) ? "欢迎您, " + user.userName : "登录失败, 请稍候重试");
			}
		});
	}
}
