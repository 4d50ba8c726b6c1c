// Stand-in for the J2ME layer (Meteoroid emulator): who serves MIDlet.platformRequest.
package org.meteoroid.util;

import javax.microedition.io.ConnectionNotFoundException;

public interface PlatformRequestListener
{
	boolean platformRequest(String url) throws ConnectionNotFoundException;
}
