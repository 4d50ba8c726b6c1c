package com.norvavel.rendabex.apis.cmds;

import com.rendabex.sdk.XmlResponse;

/**
 * A prize as the server describes it.
 */
public class GetPrizeInfo extends XmlResponse {

	public GetPrizeInfo(String cmd, Object... nameValues) {
		super(cmd, nameValues);
	}
}
