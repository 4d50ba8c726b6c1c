/*
 * Declares onActivated(), a single callback with no arguments and no result.
 */
package com.rendabex.sdk;

public interface ActivationCallback {
	void onActivated();
}
