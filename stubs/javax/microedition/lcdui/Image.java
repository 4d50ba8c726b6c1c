// Stand-in for the J2ME layer (MIDP lcdui): an immutable image decoded from the app's assets.
package javax.microedition.lcdui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

import org.meteoroid.core123.DeviceManager;

public class Image
{
	final Bitmap bitmap;

	private Image(Bitmap bitmap)
	{
		this.bitmap = bitmap;
	}

	public static Image createImage(String name) throws IOException
	{
		InputStream in = DeviceManager.device.getResourceAsStream(name);
		if (in == null)
			throw new IOException(name);
		try {
			Bitmap b = BitmapFactory.decodeStream(in);
			if (b == null)
				throw new IOException(name);
			return new Image(b);
		} finally {
			in.close();
		}
	}

	public int getWidth()
	{
		return bitmap.getWidth();
	}

	public int getHeight()
	{
		return bitmap.getHeight();
	}
}
