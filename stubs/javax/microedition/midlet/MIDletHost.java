// Stand-in for the J2ME layer: what the javax.microedition stand-ins ask of the Android host (org.meteoroid implements it).
package javax.microedition.midlet;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.io.Connection;
import javax.microedition.io.ConnectionNotFoundException;
import javax.microedition.lcdui.Font;
import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;

/**
 * The javax.* stand-ins use no Android class: under Robolectric they are loaded outside its
 * sandbox (it never takes javax.* classes), so all Android work goes through this interface.
 */
public interface MIDletHost
{
	void notifyDestroyed(MIDlet midlet);

	boolean platformRequest(String url) throws ConnectionNotFoundException;

	/** The screen's Graphics, reset, held for this thread until endPaint; null without a screen. */
	Graphics beginPaint();

	void endPaint();

	/** Runs r on the UI thread. */
	void callSerially(Runnable r);

	Image createImage(String name) throws IOException;

	Font getFont(int face, int style, int size);

	File getRMSDirectory();

	Player createPlayer(InputStream stream, String type) throws IOException, MediaException;

	Connection open(String name) throws IOException;
}
