// Stand-in for the J2ME layer (MMAPI): a Player over Android's MediaPlayer.
package javax.microedition.media;

import android.media.MediaPlayer;

import java.io.File;

import javax.microedition.media.control.VolumeControl;

public class Player
{
	private final File file;
	private MediaPlayer mp;
	private boolean realized;

	private final VolumeControl volume = new VolumeControl()
	{
	};

	Player(File file) throws MediaException
	{
		this.file = file;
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
		if (mp != null)
			mp.setLooping(count == -1);
	}

	public synchronized void realize() throws MediaException
	{
		if (realized)
			return;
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
