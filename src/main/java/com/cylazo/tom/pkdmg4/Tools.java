package com.cylazo.tom.pkdmg4;

import javax.microedition.lcdui.Graphics;

/**
 * Drawing helpers of the game.
 */
public class Tools {

	private static int[] alphaRect = new int[0];

	/**
	 * Fills the rectangle with argb (0xAARRGGBB) blended over what is already drawn, so an alpha
	 * of 0x75 darkens the screen behind a dialog. The last argument is passed as false by every
	 * caller and changes nothing.
	 */
	public static void drawAlphaRect(Graphics g, int argb, int x, int y, int w, int h, boolean b) {
		if (alphaRect.length < w * h || alphaRect[0] != argb) {
			alphaRect = new int[Math.max(w * h, alphaRect.length)];
			for (int i = 0; i < alphaRect.length; i++) {
				alphaRect[i] = argb;
			}
		}
		g.drawRGB(alphaRect, 0, w, x, y, w, h, true);
	}
}
