// Stand-in for the J2ME layer (Meteoroid emulator): a MIDP Font measured and drawn with an Android Paint.
package org.meteoroid.plugin.vd;

import android.graphics.Paint;
import android.graphics.Typeface;

import javax.microedition.lcdui.Font;

public class AndroidFont extends Font
{
	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	/** Pixel sizes for the 480x320 screen: small (8) 16, large (16) 24, medium 20. */
	public AndroidFont(int face, int style, int size)
	{
		paint.setTextSize(size == SIZE_SMALL ? 16 : size == 16 ? 24 : 20);
		paint.setTypeface(Typeface.create(face == 32 ? Typeface.MONOSPACE : Typeface.DEFAULT,
				(style & 1) != 0 ? Typeface.BOLD : Typeface.NORMAL));
	}

	public int getHeight()
	{
		Paint.FontMetricsInt fm = paint.getFontMetricsInt();
		return fm.descent - fm.ascent;
	}

	public int charsWidth(char[] ch, int offset, int length)
	{
		return (int) Math.ceil(paint.measureText(ch, offset, length));
	}
}
