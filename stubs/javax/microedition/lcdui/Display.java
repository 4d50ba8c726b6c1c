// Stand-in for the J2ME layer (MIDP lcdui): the MIDlet's display, showing one Displayable on the virtual device.
package javax.microedition.lcdui;

import javax.microedition.midlet.MIDlet;

public class Display
{
	/** Non-MIDP: the pause in milliseconds that the MIDlet asks for between frames (its own loop paces itself). */
	public static int sleepSize;

	private static Display display;

	private Displayable current;

	public static synchronized Display getDisplay(MIDlet m)
	{
		if (display == null)
			display = new Display();
		return display;
	}

	public void setCurrent(Displayable d)
	{
		current = d;
		if (d instanceof Canvas)
			((Canvas) d).repaint();
	}

	/** For the virtual device: a key goes to the current Canvas. */
	public static void dispatchKey(boolean pressed, int keyCode)
	{
		Displayable d = display == null ? null : display.current;
		if (!(d instanceof Canvas))
			return;
		if (pressed)
			((Canvas) d).keyPressed(keyCode);
		else
			((Canvas) d).keyReleased(keyCode);
	}

	/** For the virtual device: 0 pressed, 1 dragged, 2 released, at (x, y) in game coordinates. */
	public static void dispatchPointer(int type, int x, int y)
	{
		Displayable d = display == null ? null : display.current;
		if (!(d instanceof Canvas))
			return;
		Canvas c = (Canvas) d;
		if (type == 0)
			c.pointerPressed(x, y);
		else if (type == 1)
			c.pointerDragged(x, y);
		else
			c.pointerReleased(x, y);
	}

	/** For the virtual device: paints the current Canvas when it shows again. */
	public static void repaintCurrent()
	{
		if (display != null && display.current instanceof Canvas)
			((Canvas) display.current).repaint();
	}
}
