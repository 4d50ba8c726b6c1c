// Stand-in for the J2ME layer (Generic Connection Framework): opens "sms://" message connections.
package javax.microedition.io;

import java.io.IOException;

public class Connector
{
	public static Connection open(String name) throws IOException
	{
		if (name.startsWith("sms://"))
			return new SMSConnection(name);
		throw new ConnectionNotFoundException(name);
	}
}
