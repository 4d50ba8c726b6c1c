// Stand-in for the J2ME layer (MIDP midlet): the MIDlet base class, driven by the JavaApplicationManager.
package javax.microedition.midlet;

import javax.microedition.io.ConnectionNotFoundException;

public abstract class MIDlet
{
	private static MIDletHost host;

	protected MIDlet()
	{
	}

	/** For the J2ME layer: the host serving the MIDlet. */
	public static void setHost(MIDletHost h)
	{
		host = h;
	}

	public static MIDletHost getHost()
	{
		return host;
	}

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	/** Ends the application through the activity. */
	public final void notifyDestroyed()
	{
		host.notifyDestroyed(this);
	}

	/** Handed to the activity's PlatformRequestListener. */
	public final boolean platformRequest(String url) throws ConnectionNotFoundException
	{
		return host.platformRequest(url);
	}
}
