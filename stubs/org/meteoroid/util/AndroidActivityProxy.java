// Stand-in for the J2ME layer (Meteoroid emulator): what the layer asks of its host activity.
package org.meteoroid.util;

import android.app.Activity;
import android.app.NotificationManager;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.EditText;

public interface AndroidActivityProxy
{
	void initActivity();

	void initJAM();

	void showAbout();

	void showDialog(String title, View view);

	void safeExit();

	Activity getActivity();

	AudioManager getAudioManager();

	TelephonyManager getTelephonyManager();

	NotificationManager getNotificationManager();

	void registerEditText(EditText editText);

	String getManifestMetaValue(String metakey);

	LocationManager getLocationManager();

	void makeToast(int stringId, int duration);

	ConnectivityManager getConnectivityManager();
}
