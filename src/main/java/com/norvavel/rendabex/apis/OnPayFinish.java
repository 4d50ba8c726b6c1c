/*
 * Single callback that receives one flag, isSuccess, when a pay step finishes.
 */
package com.norvavel.rendabex.apis;

public interface OnPayFinish {
	void onPayFinish(boolean isSuccess);
}
