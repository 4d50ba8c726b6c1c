// Stand-in for the J2ME layer (Meteoroid emulator): launches the MIDlet, drives its life cycle and hosts it on Android.
package org.meteoroid.core;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.midlet.MIDlet;
import javax.microedition.midlet.MIDletHost;

import org.meteoroid.plugin.device.AndroidPlayer;
import org.meteoroid.plugin.device.SMSConnection;
import org.meteoroid.plugin.vd.AndroidFont;
import org.meteoroid.plugin.vd.AndroidImage;
import org.meteoroid.plugin.vd.DefaultVirtualDevice;
import org.meteoroid.util.AndroidActivityProxy;
import org.meteoroid.util.PlatformRequestListener;

public class JavaApplicationManager implements MIDletHost
{
	private static final int ACTIVE = 0, PAUSED = 1, DESTROYED = 2;

	private static JavaApplicationManager instance;

	private final Handler ui = new Handler(Looper.getMainLooper());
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
		MIDlet.setHost(this);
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

	// ---- MIDletHost: what the javax.microedition stand-ins ask of Android ----

	/** The MIDlet has ended; unless the activity is ending it, the activity exits. */
	public void notifyDestroyed(MIDlet m)
	{
		boolean byActivity = state == DESTROYED;
		state = DESTROYED;
		if (!byActivity)
			callSerially(new Runnable()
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

	public Graphics beginPaint()
	{
		DefaultVirtualDevice vd = VirtualDeviceManager.virtualDevice;
		return vd == null ? null : vd.beginPaint();
	}

	public void endPaint()
	{
		VirtualDeviceManager.virtualDevice.endPaint();
	}

	public void callSerially(Runnable r)
	{
		ui.post(r);
	}

	public Image createImage(String name) throws IOException
	{
		InputStream in = DeviceManager.device.getResourceAsStream(name);
		if (in == null)
			throw new IOException(name + " not found");
		try {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null)
				throw new IOException(name + " is no image");
			return new AndroidImage(b);
		} finally {
			in.close();
		}
	}

	public Font getFont(int face, int style, int size)
	{
		return new AndroidFont(face, style, size);
	}

	public File getRMSDirectory()
	{
		return rmsDirectory;
	}

	public Player createPlayer(InputStream stream, String type) throws IOException, MediaException
	{
		return new AndroidPlayer(stream, type, activity.getActivity().getCacheDir());
	}

	public Connection open(String name) throws IOException
	{
		if (!name.startsWith("sms://"))
			throw new ConnectionNotFoundException(name);
		return new SMSConnection(activity.getActivity(), name);
	}
}
