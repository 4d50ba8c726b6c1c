// Stand-in for the J2ME layer (Meteoroid emulator): the MIDP device, serving the MIDlet's resources from the assets.
package org.meteoroid.plugin.device;

import android.app.Activity;

import java.io.IOException;
import java.io.InputStream;

public class MIDPDevice
{
	public static boolean is_pb;

	private final Activity activity;

	public MIDPDevice(Activity activity)
	{
		this.activity = activity;
	}

	/** A resource of the MIDlet's jar, read from the assets; null when absent. */
	public InputStream getResourceAsStream(String name)
	{
		try {
			return activity.getAssets().open(name.startsWith("/") ? name.substring(1) : name);
		} catch (IOException e) {
			return null;
		}
	}

	public void onDestroy()
	{
	}
}
