// Stand-in for the J2ME layer (JSR-120): a text message.
package javax.wireless.messaging;

public interface TextMessage extends Message
{
	void setPayloadText(String data);

	String getPayloadText();
}
