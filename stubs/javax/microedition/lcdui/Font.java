// Stand-in for the J2ME layer (MIDP lcdui): a font measured and drawn with an Android Paint.
package javax.microedition.lcdui;

import android.graphics.Paint;
import android.graphics.Typeface;

public class Font
{
	public static final int FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8;

	final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private Font(int face, int style, int size)
	{
		// pixel sizes for the 480x320 screen: small 16, medium 20, large 24
		paint.setTextSize(size == SIZE_SMALL ? 16 : size == 16 ? 24 : 20);
		paint.setTypeface(Typeface.create(face == 32 ? Typeface.MONOSPACE : Typeface.DEFAULT,
				(style & 1) != 0 ? Typeface.BOLD : Typeface.NORMAL));
	}

	public static Font getFont(int face, int style, int size)
	{
		return new Font(face, style, size);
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

	int stringWidth(String s)
	{
		return (int) Math.ceil(paint.measureText(s));
	}
}
