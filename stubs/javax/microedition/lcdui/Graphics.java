// Stand-in for the J2ME layer (MIDP lcdui): Graphics drawing through an android.graphics.Canvas.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;

public class Graphics
{
	public static final int HCENTER = 1;
	public static final int VCENTER = 2;
	public static final int LEFT = 4;
	public static final int RIGHT = 8;
	public static final int TOP = 16;
	public static final int BOTTOM = 32;

	private final android.graphics.Canvas canvas;
	private final Paint paint = new Paint();
	private final Paint imagePaint = new Paint();
	private final Rect src = new Rect();
	private final Rect dst = new Rect();
	private final Font defaultFont = Font.getFont(0, 0, 0);
	private Font font;
	private int tx, ty;

	/** For the virtual device: a Graphics over its screen Bitmap. */
	public Graphics(Bitmap screen)
	{
		canvas = new android.graphics.Canvas(screen);
		reset();
	}

	/** For the virtual device: the fresh state each paint starts with. */
	public void reset()
	{
		canvas.restoreToCount(1);
		tx = ty = 0;
		font = defaultFont;
		setColor(0);
	}

	public void setColor(int rgb)
	{
		paint.setColor(0xff000000 | rgb);
		font.paint.setColor(paint.getColor());
	}

	public void setFont(Font f)
	{
		font = f;
		font.paint.setColor(paint.getColor());
	}

	public void translate(int x, int y)
	{
		tx += x;
		ty += y;
	}

	public void setClip(int x, int y, int w, int h)
	{
		canvas.restoreToCount(1);
		canvas.save();
		canvas.clipRect(x + tx, y + ty, x + tx + w, y + ty + h);
	}

	/** Non-MIDP: back to the whole screen as the clip. */
	public void setClipOver()
	{
		canvas.restoreToCount(1);
	}

	public void fillRect(int x, int y, int w, int h)
	{
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(x + tx, y + ty, x + tx + w, y + ty + h, paint);
	}

	public void drawLine(int x1, int y1, int x2, int y2)
	{
		paint.setStyle(Paint.Style.STROKE);
		canvas.drawLine(x1 + tx + 0.5f, y1 + ty + 0.5f, x2 + tx + 0.5f, y2 + ty + 0.5f, paint);
	}

	public void drawString(String str, int x, int y, int anchor)
	{
		x += tx;
		y += ty;
		int w = font.stringWidth(str);
		if ((anchor & HCENTER) != 0)
			x -= w / 2;
		else if ((anchor & RIGHT) != 0)
			x -= w;
		Paint.FontMetricsInt fm = font.paint.getFontMetricsInt();
		if ((anchor & BOTTOM) != 0)
			y -= fm.descent;
		else if ((anchor & VCENTER) != 0)
			y -= (fm.descent + fm.ascent) / 2;
		else
			y -= fm.ascent;
		canvas.drawText(str, x, y, font.paint);
	}

	public void drawImage(Image img, int x, int y, int anchor)
	{
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h,
			boolean processAlpha)
	{
		android.graphics.Bitmap b = android.graphics.Bitmap.createBitmap(rgb, offset, scanlength, w, h,
				android.graphics.Bitmap.Config.ARGB_8888);
		b.setHasAlpha(processAlpha);
		canvas.drawBitmap(b, x + tx, y + ty, imagePaint);
	}

	/** Transforms 0 none, 1 mirror and rotate 180 (upside down), 2 mirror, 3 rotate 180. */
	public void drawRegion(Image img, int xs, int ys, int w, int h, int transform, int xd, int yd,
			int anchor)
	{
		xd += tx;
		yd += ty;
		if ((anchor & HCENTER) != 0)
			xd -= w / 2;
		else if ((anchor & RIGHT) != 0)
			xd -= w;
		if ((anchor & VCENTER) != 0)
			yd -= h / 2;
		else if ((anchor & BOTTOM) != 0)
			yd -= h;
		src.set(xs, ys, xs + w, ys + h);
		dst.set(xd, yd, xd + w, yd + h);
		boolean flipX = transform == 2 || transform == 3;
		boolean flipY = transform == 1 || transform == 3;
		if (!flipX && !flipY) {
			canvas.drawBitmap(img.bitmap, src, dst, imagePaint);
			return;
		}
		canvas.save();
		canvas.scale(flipX ? -1 : 1, flipY ? -1 : 1, xd + w / 2f, yd + h / 2f);
		canvas.drawBitmap(img.bitmap, src, dst, imagePaint);
		canvas.restore();
	}
}
