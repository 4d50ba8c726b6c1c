// Stand-in for the J2ME layer (MMAPI): makes Players from streams, through the host.
package javax.microedition.media;

import java.io.IOException;
import java.io.InputStream;

import javax.microedition.midlet.MIDlet;

public class Manager
{
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException
	{
		return MIDlet.getHost().createPlayer(stream, type);
	}
}
