// Stand-in for the J2ME layer (Meteoroid emulator): a MIDP Image held as an Android Bitmap.
package org.meteoroid.plugin.vd;

import android.graphics.Bitmap;

import javax.microedition.lcdui.Image;

public class AndroidImage extends Image
{
	final Bitmap bitmap;

	public AndroidImage(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public int getWidth()
	{
		return bitmap.getWidth();
	}

	public int getHeight()
	{
		return bitmap.getHeight();
	}
}
