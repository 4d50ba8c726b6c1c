// Stand-in for the J2ME layer (Generic Connection Framework): a connection that cannot be made.
package javax.microedition.io;

import java.io.IOException;

public class ConnectionNotFoundException extends IOException
{
	public ConnectionNotFoundException(String message)
	{
		super(message);
	}
}
