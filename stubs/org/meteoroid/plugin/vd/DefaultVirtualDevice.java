// Stand-in for the J2ME layer (Meteoroid emulator): the virtual device, a View showing the 480x320 screen and taking touches and keys.
package org.meteoroid.plugin.vd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.util.concurrent.locks.ReentrantLock;

import javax.microedition.lcdui.Display;

public class DefaultVirtualDevice extends View
{
	public static final int WIDTH = 480, HEIGHT = 320;

	/** The touch pointer (0 the first finger, 1 the second) of the pointer event being handled. */
	public static int pointerID;

	private final Bitmap screen = Bitmap.createBitmap(WIDTH, HEIGHT, Bitmap.Config.ARGB_8888);
	private final AndroidGraphics graphics = new AndroidGraphics(screen);
	private final ReentrantLock lock = new ReentrantLock();
	private final Paint scalePaint = new Paint(Paint.FILTER_BITMAP_FLAG);
	private final Rect dst = new Rect();

	public DefaultVirtualDevice(Context context)
	{
		super(context);
		setFocusable(true);
		setFocusableInTouchMode(true);
	}

	/** What the game last drew. */
	public Bitmap getScreen()
	{
		return screen;
	}

	/** The screen's Graphics for one paint, reset; the screen stays locked until endPaint. */
	public AndroidGraphics beginPaint()
	{
		lock.lock();
		graphics.reset();
		return graphics;
	}

	public void endPaint()
	{
		lock.unlock();
		postInvalidate();
	}

	@Override
	protected void onDraw(android.graphics.Canvas c)
	{
		dst.set(0, 0, getWidth(), getHeight());
		lock.lock();
		try {
			c.drawBitmap(screen, null, dst, scalePaint);
		} finally {
			lock.unlock();
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		int type;
		switch (e.getActionMasked()) {
		case MotionEvent.ACTION_DOWN:
		case MotionEvent.ACTION_POINTER_DOWN:
			type = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			for (int i = 0; i < e.getPointerCount(); i++)
				pointer(1, e, i);
			return true;
		case MotionEvent.ACTION_CANCEL:
			for (int i = 0; i < e.getPointerCount(); i++)
				pointer(2, e, i);
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_POINTER_UP:
			type = 2;
			break;
		default:
			return false;
		}
		pointer(type, e, e.getActionIndex());
		return true;
	}

	private void pointer(int type, MotionEvent e, int index)
	{
		int id = e.getPointerId(index);
		if (id > 1)
			return;
		pointerID = id;
		int w = getWidth() > 0 ? getWidth() : WIDTH;
		int h = getHeight() > 0 ? getHeight() : HEIGHT;
		Display.dispatchPointer(type, (int) (e.getX(index) * WIDTH / w), (int) (e.getY(index) * HEIGHT / h));
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		int code = midpKey(keyCode, event);
		if (code == 0)
			return super.onKeyDown(keyCode, event);
		if (event.getRepeatCount() == 0)
			Display.dispatchKey(true, code);
		return true;
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		int code = midpKey(keyCode, event);
		if (code == 0)
			return super.onKeyUp(keyCode, event);
		Display.dispatchKey(false, code);
		return true;
	}

	/** MIDP key codes: arrows -1..-4, select -5, soft keys -6/-7, else the key's character. */
	private static int midpKey(int keyCode, KeyEvent event)
	{
		switch (keyCode) {
		case KeyEvent.KEYCODE_DPAD_UP:
			return -1;
		case KeyEvent.KEYCODE_DPAD_DOWN:
			return -2;
		case KeyEvent.KEYCODE_DPAD_LEFT:
			return -3;
		case KeyEvent.KEYCODE_DPAD_RIGHT:
			return -4;
		case KeyEvent.KEYCODE_DPAD_CENTER:
		case KeyEvent.KEYCODE_ENTER:
			return -5;
		case KeyEvent.KEYCODE_SOFT_LEFT:
			return -6;
		case KeyEvent.KEYCODE_SOFT_RIGHT:
			return -7;
		case KeyEvent.KEYCODE_BACK:
		case KeyEvent.KEYCODE_MENU:
			return 0;
		default:
			return event.getUnicodeChar();
		}
	}

	public void onDestroy()
	{
	}
}
