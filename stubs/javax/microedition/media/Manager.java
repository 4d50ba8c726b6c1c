// Stand-in for the J2ME layer (MMAPI): makes Players from streams.
package javax.microedition.media;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.meteoroid.core123.JavaApplicationManager;

public class Manager
{
	/** The stream is copied to a file in the app's cache, which Android's MediaPlayer plays. */
	public static Player createPlayer(InputStream stream, String type) throws IOException, MediaException
	{
		if (stream == null)
			throw new IOException("no stream");
		File dir = JavaApplicationManager.getInstance().getActivityProxy().getActivity().getCacheDir();
		File file = File.createTempFile("player", type.endsWith("midi") ? ".mid"
				: type.endsWith("mpeg") ? ".mp3" : ".wav", dir);
		FileOutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[4096];
			for (int n; (n = stream.read(buf)) > 0;)
				out.write(buf, 0, n);
		} finally {
			out.close();
		}
		return new Player(file);
	}
}
