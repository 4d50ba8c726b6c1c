package com.rendabex.sdk;

public class AmountParser {

	/** The number the text holds, or def when it holds none. */
	public static int parseInt(String text, int def) {
		try {
			return Integer.parseInt(text.trim());
		} catch (Exception e) {
			return def;
		}
	}
}
