// Stand-in for the J2ME layer (Generic Connection Framework): a connection.
package javax.microedition.io;

import java.io.IOException;

public interface Connection
{
	void close() throws IOException;
}
