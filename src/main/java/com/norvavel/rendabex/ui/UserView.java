package com.norvavel.rendabex.ui;

import com.norvavel.rendabex.RendaBex;

public class UserView extends AbsView {

	public UserView(RendaBex context, Object data) {
		super(context);
	}
}
