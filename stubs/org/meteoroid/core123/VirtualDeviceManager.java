// Stand-in for the J2ME layer (Meteoroid emulator): holds the virtual device (screen and input) shown in the activity.
package org.meteoroid.core123;

import android.app.Activity;

import org.meteoroid.plugin.vd.DefaultVirtualDevice;

public class VirtualDeviceManager
{
	public static DefaultVirtualDevice virtualDevice;

	public static void loadVirtualDevice(Activity activity)
	{
		virtualDevice = new DefaultVirtualDevice(activity);
		activity.setContentView(virtualDevice);
		virtualDevice.requestFocus();
	}
}
