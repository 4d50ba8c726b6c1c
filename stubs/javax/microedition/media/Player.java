// Stand-in for the J2ME layer (MMAPI): a player.
package javax.microedition.media;

public interface Player
{
	void realize() throws MediaException;

	void setLoopCount(int count);

	void start() throws MediaException;

	void stop() throws MediaException;

	void close();

	Control getControl(String controlType);
}
