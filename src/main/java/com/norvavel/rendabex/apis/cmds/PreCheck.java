package com.norvavel.rendabex.apis.cmds;

import com.rendabex.sdk.XmlResponse;

/**
 * The server's check before a challenge: its id goes with startChallenge/startBattle.
 */
public class PreCheck extends XmlResponse {

	public PreCheck(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}
}
