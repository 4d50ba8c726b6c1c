// Stand-in for the J2ME layer (JSR-120): a message.
package javax.wireless.messaging;

public interface Message
{
	void setAddress(String addr);

	String getAddress();
}
