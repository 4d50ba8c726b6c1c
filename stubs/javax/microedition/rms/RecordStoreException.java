// Stand-in for the J2ME layer (MIDP rms): a record store failure.
package javax.microedition.rms;

public class RecordStoreException extends Exception
{
	public RecordStoreException(String message)
	{
		super(message);
	}
}
