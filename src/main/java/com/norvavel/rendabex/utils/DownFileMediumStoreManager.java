package com.norvavel.rendabex.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.io.IOException;

/**
 * Picks the medium a download is stored on (the SD card when mounted, else the app's own files)
 * and creates the empty save file under the save path there.
 */
public class DownFileMediumStoreManager {

	private final Context context;
	private final String savePath;

	public DownFileMediumStoreManager(Context context, String savePath) {
		this.context = context;
		this.savePath = savePath;
	}

	/** The folder downloads go to: the SD card when mounted, else the app's own files. */
	static File medium(Context context) {
		File dir = null;
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			dir = context.getExternalFilesDir(null);
		}
		return dir != null ? dir : context.getFilesDir();
	}

	/** Returns the new, empty file, or null if it cannot be created. */
	public File createFile() {
		File file = new File(medium(context), savePath);
		try {
			file.getParentFile().mkdirs();
			file.delete();
			return file.createNewFile() ? file : null;
		} catch (IOException e) {
			FileDownloader.logError(e.toString());
			return null;
		}
	}
}
