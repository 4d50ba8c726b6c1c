package com.norvavel.rendabex;

import com.norvavel.rendabex.apis.Apis;

public class Tool {

	/** The prefix of this app's broadcast actions: its package name and a dot. */
	public static String getActionPrefix() {
		return Apis.getInstance().getContext().getPackageName() + ".";
	}
}
