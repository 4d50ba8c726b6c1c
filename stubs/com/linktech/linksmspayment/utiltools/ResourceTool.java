// Stand-in for the China Unicom SMS payment SDK's constants (com.linktech.linksmspayment.utiltools.ResourceTool).
package com.linktech.linksmspayment.utiltools;

public class ResourceTool {

	/** Request code of the payment screen. */
	public static int SDK_DATA_REQ = 0x5d01;
}
