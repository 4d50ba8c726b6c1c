package com.rendabex.sdk;

import com.norvavel.rendabex.apis.Apis;

/**
 * A command sent to the game server on behalf of the current user.
 */
public class BaseCmd extends ApiRequest {

	public String getUid() {
		return Apis.MYSELF.userId;
	}
}
