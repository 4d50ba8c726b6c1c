// Stand-in for the J2ME layer (Meteoroid emulator): holds the virtual device (screen and input) shown in the activity.
package org.meteoroid.core;

import android.app.Activity;

import javax.microedition.lcdui.Display;

import org.meteoroid.plugin.vd.DefaultVirtualDevice;

public class VirtualDeviceManager
{
	public static DefaultVirtualDevice virtualDevice;

	public static void loadVirtualDevice(Activity activity)
	{
		virtualDevice = new DefaultVirtualDevice(activity);
		activity.setContentView(virtualDevice);
		virtualDevice.requestFocus();
		// a recreated activity shows the running MIDlet's screen again
		if (JavaApplicationManager.getInstance().getCurrentMIDlet() != null)
			Display.repaintCurrent();
	}
}
