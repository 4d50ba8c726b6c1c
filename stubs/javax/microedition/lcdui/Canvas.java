// Stand-in for the J2ME layer (MIDP lcdui): a Canvas, painted into the virtual device's 480x320 screen.
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletHost;

public abstract class Canvas extends Displayable
{
	/** The game actions as this device numbers them. */
	public static final int UP = 1;
	public static final int DOWN = 2;
	public static final int LEFT = 3;
	public static final int RIGHT = 4;
	public static final int FIRE = 5;

	private boolean repaintPending, painterPosted;

	private final Runnable painter = new Runnable()
	{
		public void run()
		{
			synchronized (Canvas.this)
			{
				painterPosted = false;
			}
			serviceRepaints();
		}
	};

	protected Canvas()
	{
	}

	/** The virtual device always shows the whole 480x320 screen, so there is nothing to switch. */
	public void setFullScreenMode(boolean mode)
	{
	}

	/** The game action of a key; 0 for none. */
	public int getGameAction(int keyCode)
	{
		switch (keyCode) {
		case -1:
		case 50:
			return UP;
		case -2:
		case 56:
			return DOWN;
		case -3:
		case 52:
			return LEFT;
		case -4:
		case 54:
			return RIGHT;
		case -5:
		case 53:
			return FIRE;
		default:
			return 0;
		}
	}

	protected abstract void paint(Graphics g);

	protected void keyPressed(int keyCode)
	{
	}

	protected void keyReleased(int keyCode)
	{
	}

	protected void pointerPressed(int x, int y)
	{
	}

	protected void pointerDragged(int x, int y)
	{
	}

	protected void pointerReleased(int x, int y)
	{
	}

	protected void showNotify()
	{
	}

	protected void hideNotify()
	{
	}

	/** Asks for a paint; it happens on the UI thread unless serviceRepaints comes first. */
	public final void repaint()
	{
		synchronized (this)
		{
			repaintPending = true;
			if (painterPosted)
				return;
			painterPosted = true;
		}
		MIDlet.getHost().callSerially(painter);
	}

	/** Paints a pending repaint now, in the calling thread, onto the device's screen. */
	public final void serviceRepaints()
	{
		synchronized (this)
		{
			if (!repaintPending)
				return;
			repaintPending = false;
		}
		MIDletHost host = MIDlet.getHost();
		Graphics g = host.beginPaint();
		if (g == null)
			return;
		try {
			paint(g);
		} finally {
			host.endPaint();
		}
	}
}
