// Stand-in for the J2ME layer (Meteoroid emulator): an MMAPI Player over Android's MediaPlayer.
package org.meteoroid.plugin.device;

import android.media.MediaPlayer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import javax.microedition.media.Control;
import javax.microedition.media.MediaException;
import javax.microedition.media.Player;
import javax.microedition.media.control.VolumeControl;

/** The stream is copied to a file in the cache, which the MediaPlayer plays. */
public class AndroidPlayer implements Player
{
	private final File file;
	private MediaPlayer mp;
	private boolean realized;

	private final VolumeControl volume = new VolumeControl()
	{
	};

	public AndroidPlayer(InputStream stream, String type, File cacheDir) throws IOException, MediaException
	{
		if (stream == null)
			throw new IOException("no stream");
		file = File.createTempFile("player", type.endsWith("midi") ? ".mid"
				: type.endsWith("mpeg") ? ".mp3" : ".wav", cacheDir);
		FileOutputStream out = new FileOutputStream(file);
		try {
			byte[] buf = new byte[4096];
			for (int n; (n = stream.read(buf)) > 0;)
				out.write(buf, 0, n);
		} finally {
			out.close();
		}
		try {
			mp = new MediaPlayer();
			mp.setDataSource(file.getPath());
		} catch (Exception e) {
			close();
			throw new MediaException(file.getName() + ": " + e);
		}
	}

	/** -1 loops forever; any other count plays once. */
	public void setLoopCount(int count)
	{
		// A count of 0 is taken as play once, but MMAPI throws IllegalArgumentException for it.
		if (mp != null)
			mp.setLooping(count == -1);
	}

	public synchronized void realize() throws MediaException
	{
		if (realized)
			return;
		// MMAPI throws IllegalStateException on a closed player, not MediaException.
		if (mp == null)
			throw new MediaException("closed");
		try {
			mp.prepare();
			realized = true;
		} catch (Exception e) {
			throw new MediaException(file.getName() + ": " + e);
		}
	}

	public Control getControl(String type)
	{
		// Only the short name matches, but MMAPI also accepts the full
		// javax.microedition.media.control.VolumeControl.
		return "VolumeControl".equals(type) ? volume : null;
	}

	public synchronized void start() throws MediaException
	{
		realize();
		try {
			mp.start();
		} catch (Exception e) {
			throw new MediaException(file.getName() + ": " + e);
		}
	}

	/** Pauses; start plays on from the same point. */
	public synchronized void stop() throws MediaException
	{
		try {
			if (mp != null && realized && mp.isPlaying())
				mp.pause();
		} catch (Exception e) {
			throw new MediaException(file.getName() + ": " + e);
		}
	}

	public synchronized void close()
	{
		if (mp != null)
			mp.release();
		mp = null;
		realized = false;
		file.delete();
	}
}
