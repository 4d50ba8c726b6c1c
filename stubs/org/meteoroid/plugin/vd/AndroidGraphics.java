// Stand-in for the J2ME layer (Meteoroid emulator): MIDP Graphics drawing on an android.graphics.Canvas.
package org.meteoroid.plugin.vd;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;

import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class AndroidGraphics extends Graphics
{
	private final Canvas canvas;
	private final Paint paint = new Paint();
	private final Paint imagePaint = new Paint();
	private final Rect src = new Rect();
	private final Rect dst = new Rect();
	private final AndroidFont defaultFont = new AndroidFont(0, 0, 0);
	private AndroidFont font;
	private int tx, ty;

	public AndroidGraphics(Bitmap screen)
	{
		canvas = new Canvas(screen);
		reset();
	}

	/** The state each paint starts with: no clip, no translation, black, the default font. */
	void reset()
	{
		canvas.restoreToCount(1);
		tx = ty = 0;
		font = defaultFont;
		setColor(0);
	}

	public void setColor(int rgb)
	{
		paint.setColor(0xff000000 | rgb);
	}

	public void setFont(Font f)
	{
		// A null font is kept and drawString then fails, but MIDP takes null as the default font.
		font = (AndroidFont) f;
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
		Paint p = font.paint;
		p.setColor(paint.getColor());
		x += tx;
		y += ty;
		int w = (int) Math.ceil(p.measureText(str));
		if ((anchor & HCENTER) != 0)
			x -= w / 2;
		else if ((anchor & RIGHT) != 0)
			x -= w;
		Paint.FontMetricsInt fm = p.getFontMetricsInt();
		// BASELINE falls to the last branch, so such text is placed by its top rather than by its
		// baseline as in MIDP.
		if ((anchor & BOTTOM) != 0)
			y -= fm.descent;
		else if ((anchor & VCENTER) != 0)
			y -= (fm.descent + fm.ascent) / 2;
		else
			y -= fm.ascent;
		canvas.drawText(str, x, y, p);
	}

	public void drawImage(Image img, int x, int y, int anchor)
	{
		drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), 0, x, y, anchor);
	}

	public void drawRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h,
			boolean processAlpha)
	{
		Bitmap b = Bitmap.createBitmap(rgb, offset, scanlength, w, h, Bitmap.Config.ARGB_8888);
		b.setHasAlpha(processAlpha);
		canvas.drawBitmap(b, x + tx, y + ty, imagePaint);
	}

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
		Bitmap b = ((AndroidImage) img).bitmap;
		boolean flipX = transform == 2 || transform == 3;
		boolean flipY = transform == 1 || transform == 3;
		// Only transforms 0 to 3 are drawn as MIDP defines them; the rotating ones, 4 to 7, come
		// out untransformed.
		if (!flipX && !flipY) {
			canvas.drawBitmap(b, src, dst, imagePaint);
			return;
		}
		canvas.save();
		canvas.scale(flipX ? -1 : 1, flipY ? -1 : 1, xd + w / 2f, yd + h / 2f);
		canvas.drawBitmap(b, src, dst, imagePaint);
		canvas.restore();
	}
}
