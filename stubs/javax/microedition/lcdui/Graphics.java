// Stand-in for the J2ME layer (MIDP lcdui): Graphics; the virtual device draws it with android.graphics.
package javax.microedition.lcdui;

public abstract class Graphics
{
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	protected Graphics()
	{
	}

	/** Only the low 24 bits count. */
	public abstract void setColor(int rgb);

	public abstract void setFont(Font font);

	public abstract void translate(int x, int y);

	public abstract void setClip(int x, int y, int width, int height);

	/** Non-MIDP: back to the whole screen as the clip. */
	public abstract void setClipOver();

	public abstract void fillRect(int x, int y, int width, int height);

	public abstract void drawLine(int x1, int y1, int x2, int y2);

	/** Anchor 0 is TOP|LEFT. */
	public abstract void drawString(String str, int x, int y, int anchor);

	public abstract void drawImage(Image img, int x, int y, int anchor);

	public abstract void drawRGB(int[] rgbData, int offset, int scanlength, int x, int y,
			int width, int height, boolean processAlpha);

	/** Transforms 0 none, 1 mirror and rotate 180 (upside down), 2 mirror, 3 rotate 180. */
	public abstract void drawRegion(Image src, int xSrc, int ySrc, int width, int height,
			int transform, int xDest, int yDest, int anchor);
}
