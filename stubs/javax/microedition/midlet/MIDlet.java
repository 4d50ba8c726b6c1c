// Stand-in for the J2ME layer (MIDP midlet): the MIDlet base class, driven by the JavaApplicationManager.
package javax.microedition.midlet;

import javax.microedition.io.ConnectionNotFoundException;

import org.meteoroid.core123.JavaApplicationManager;

public abstract class MIDlet
{
	protected MIDlet()
	{
	}

	public abstract void startApp();

	public abstract void pauseApp();

	public abstract void destroyApp(boolean unconditional);

	/** Ends the application through the activity. */
	public final void notifyDestroyed()
	{
		JavaApplicationManager.getInstance().midletDestroyed(this);
	}

	/** Handed to the activity's PlatformRequestListener. */
	public final boolean platformRequest(String url) throws ConnectionNotFoundException
	{
		return JavaApplicationManager.getInstance().platformRequest(url);
	}
}
