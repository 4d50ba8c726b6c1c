/*
 * Declares onSuccess(); SmsFeeListener calls it when a fee is reported paid.
 */
package com.rendabex.sdk;

public interface PaySuccessCallback {
	void onSuccess();
}
