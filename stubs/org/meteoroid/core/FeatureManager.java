// Stand-in for the J2ME layer (Meteoroid emulator): the feature plug-ins; this device has none configured.
package org.meteoroid.core;

import android.app.Activity;

public class FeatureManager
{
	public static void initFeatures(Activity activity)
	{
	}

	/** 0: the device has loaded, 1: the virtual device has loaded. No feature listens. */
	public static void onEvent(int event)
	{
	}

	public static void destoryFeatures()
	{
	}
}
