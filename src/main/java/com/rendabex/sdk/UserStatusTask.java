package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;
import com.norvavel.rendabex.model.User;
import com.norvavel.rendabex.ui.AbsView;
import com.norvavel.rendabex.ui.UserView;

/**
 * 根据用户：是否登录，是否在线，分步骤检验用户状态的线程
 *         返回值为——登陆是否成功、是否在线
 */
public class UserStatusTask implements AbsView.Task<Boolean> {

	final UserView userView;
	private final User user;
	public UserStatusTask(UserView userView,User user){
		this.userView = userView;
		this.user = user;
	}
	
	@Override
	public Boolean doInBackground(){
		// A logged-in user is only checked for being online. Otherwise a login is tried, so true
		// means online or logged in, depending on the branch.
		if(user.loggedIn)
			return Apis.getInstance().getUserService().checkOnline(user.account);
		else
			return Apis.getInstance().getUserService().login(user.account);
	}

}
