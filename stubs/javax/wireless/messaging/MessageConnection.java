// Stand-in for the J2ME layer (JSR-120): a connection that sends messages.
package javax.wireless.messaging;

import java.io.IOException;

import javax.microedition.io.Connection;

public interface MessageConnection extends Connection
{
	Message newMessage(String type);

	void send(Message msg) throws IOException;

	int numberOfSegments(Message msg);
}
