// Stand-in for the J2ME layer (MIDP lcdui): an immutable image from the MIDlet's resources (the app's assets).
package javax.microedition.lcdui;

import java.io.IOException;

import javax.microedition.midlet.MIDlet;

public abstract class Image
{
	protected Image()
	{
	}

	public static Image createImage(String name) throws IOException
	{
		return MIDlet.getHost().createImage(name);
	}

	public abstract int getWidth();

	public abstract int getHeight();
}
