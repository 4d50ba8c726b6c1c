// Stand-in for the J2ME layer (Meteoroid emulator): launches the MIDlet and drives its life cycle.
package org.meteoroid.core123;

import java.io.File;

import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.midlet.MIDlet;

import org.meteoroid.util.AndroidActivityProxy;
import org.meteoroid.util.PlatformRequestListener;

public class JavaApplicationManager
{
	private static final int ACTIVE = 0, PAUSED = 1, DESTROYED = 2;

	private static JavaApplicationManager instance;

	private AndroidActivityProxy activity;
	private PlatformRequestListener listener;
	private File rmsDirectory;
	private MIDlet midlet;
	private int state = DESTROYED;

	public static synchronized JavaApplicationManager getInstance()
	{
		if (instance == null)
			instance = new JavaApplicationManager();
		return instance;
	}

	/** A MIDlet lives as long as its application: a new one (a new process) starts without. */
	public void setMeteoroidActivity(AndroidActivityProxy a)
	{
		if (activity != null
				&& activity.getActivity().getApplication() != a.getActivity().getApplication()) {
			midlet = null;
			state = DESTROYED;
		}
		activity = a;
	}

	public AndroidActivityProxy getActivityProxy()
	{
		return activity;
	}

	public void setPlatformRequestListener(PlatformRequestListener l)
	{
		listener = l;
	}

	public void initRMS(AndroidActivityProxy a)
	{
		rmsDirectory = new File(a.getActivity().getFilesDir(), "rms");
		rmsDirectory.mkdirs();
	}

	public File getRMSDirectory()
	{
		return rmsDirectory;
	}

	public MIDlet getCurrentMIDlet()
	{
		return midlet;
	}

	/** Creates the MIDlet named by the manifest's MIDlet-1 meta-data and starts it. */
	public void requestMIDletLauncher()
	{
		String name = activity.getManifestMetaValue("MIDlet-1");
		try {
			midlet = (MIDlet) Class.forName(name).newInstance();
		} catch (Exception e) {
			throw new RuntimeException("cannot launch MIDlet " + name, e);
		}
		state = PAUSED;
		notifyResumed();
	}

	public void notifyResumed()
	{
		if (midlet != null && state == PAUSED) {
			state = ACTIVE;
			midlet.startApp();
		}
	}

	public void notifyPaused()
	{
		if (midlet != null && state == ACTIVE) {
			state = PAUSED;
			midlet.pauseApp();
		}
	}

	public void notifyDestroyed()
	{
		if (midlet != null && state != DESTROYED) {
			state = DESTROYED;
			midlet.destroyApp(true);
		}
	}

	/** MIDlet.notifyDestroyed: the MIDlet has ended; unless the activity is ending it, the activity exits. */
	public void midletDestroyed(MIDlet m)
	{
		boolean byActivity = state == DESTROYED;
		state = DESTROYED;
		if (!byActivity)
			activity.getActivity().runOnUiThread(new Runnable()
			{
				public void run()
				{
					activity.safeExit();
				}
			});
	}

	public boolean platformRequest(String url) throws ConnectionNotFoundException
	{
		return listener.platformRequest(url);
	}
}
