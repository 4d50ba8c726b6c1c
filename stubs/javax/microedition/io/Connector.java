// Stand-in for the J2ME layer (Generic Connection Framework): opens connections through the host ("sms://" only).
package javax.microedition.io;

import java.io.IOException;

import javax.microedition.midlet.MIDlet;

public class Connector
{
	public static Connection open(String name) throws IOException
	{
		return MIDlet.getHost().open(name);
	}
}
