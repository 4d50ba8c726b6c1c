// Stand-in for the J2ME layer (MMAPI): a media failure.
package javax.microedition.media;

public class MediaException extends Exception
{
	public MediaException(String message)
	{
		super(message);
	}
}
