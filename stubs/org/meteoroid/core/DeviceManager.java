// Stand-in for the J2ME layer (Meteoroid emulator): holds the loaded device.
package org.meteoroid.core;

import android.app.Activity;

import org.meteoroid.plugin.device.MIDPDevice;

public class DeviceManager
{
	public static MIDPDevice device;

	public static void loadDevice(Activity activity)
	{
		device = new MIDPDevice(activity);
	}
}
