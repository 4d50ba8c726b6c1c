/*
 * Declares onFailure(); SmsFeeListener calls it when a fee is reported unpaid.
 */
package com.rendabex.sdk;

public interface PayFailureCallback {
	void onFailure();
}
