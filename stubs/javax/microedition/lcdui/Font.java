// Stand-in for the J2ME layer (MIDP lcdui): a font; the virtual device measures it with android.graphics.
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public abstract class Font
{
	public static final int FACE_PROPORTIONAL = 64;
	public static final int STYLE_PLAIN = 0;
	public static final int SIZE_SMALL = 8;

	protected Font()
	{
	}

	public static Font getFont(int face, int style, int size)
	{
		return MIDlet.getHost().getFont(face, style, size);
	}

	public abstract int getHeight();

	public abstract int charsWidth(char[] ch, int offset, int length);
}
