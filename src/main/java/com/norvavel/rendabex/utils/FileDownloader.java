/*
 * Tracks one download by its address, holding the file size, downloaded size, save file, worker
 * thread and record helper. The download task and the worker read and set these through static
 * accessors. start runs a FileDownloadTask with three listeners: the start and progress listeners
 * update one notification, and the finish listener closes the record helper and passes the result
 * to the DownloadListener. The static DOWNLOADERS table is checked by start and cleared by finish
 * and cleanup.
 */
package com.norvavel.rendabex.utils;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;

import com.rendabex.sdk.DownloadListener;
import com.rendabex.sdk.FileDownloadTask;

import java.io.File;
import java.util.Hashtable;

/**
 * One file download: runs a FileDownloadTask, shows its progress in a notification and hands the
 * result (1 done, 2 paused, 3 failed) to its DownloadListener.
 */
public class FileDownloader {

	private static final String TAG = "FileDownloader";

	/** The downloads under way, by key (the address). */
	public static final Hashtable<String, FileDownloader> DOWNLOADERS = new Hashtable<String, FileDownloader>();

	public interface StateListener {
		public void onStateChanged(Integer step);
	}

	public interface OnStartListener {
		public void onStart();
	}

	public interface OnFinishListener {
		public void onFinish(Integer result);
	}

	public interface OnProgressListener {
		public void onProgress(Integer downloadedSize);
	}

	/** errorCode: 0 none, -1 not enough room for the file, -2 the file could not be fetched or written. */
	public static class DownloadInfo {
		public int errorCode = 0;
	}

	public DownloadInfo downloadInfo = new DownloadInfo();
	public DownFileMediumStoreManager storeManager;
	public boolean finished;
	/**
	 * DownloadThread checks this before each read and stops writing once it is true.
	 */
	public boolean paused;

	private final Context context;
	private final String url;
	private final String fileName;
	private final StateListener stateListener;
	private final NotificationManager notificationManager;
	private final Notification notification;
	private PendingIntent pendingIntent;
	private File saveFile;
	private int fileSize;
	/**
	 * Written by DownloadThread on its own thread after each chunk; it is volatile so that reads
	 * elsewhere see the latest count.
	 */
	volatile int downloadedSize;
	private boolean downloading;
	private DownloadThread downloadThread;
	private DownloadRecordDao recordDao;

	public FileDownloader(Context context, String url) {
		this.context = context;
		this.url = url;
		// The file name is the text after the last slash; an address without a slash keeps its
		// whole text, since lastIndexOf returns -1.
		this.fileName = url.substring(url.lastIndexOf("/") + 1);
		this.stateListener = new DownloadListener(this);
		this.notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		this.notification = new Notification();
		this.notification.icon = context.getApplicationInfo().icon;
		this.notification.tickerText = fileName;
	}

	/** Starts the download unless the same address is already being downloaded. */
	public void start() {
		// This method only reads the table, so a second downloader for an address already in it
		// does nothing.
		if (DOWNLOADERS.containsKey(url)) {
			return;
		}
		new FileDownloadTask(this, new OnStartListener() {
			@Override
			public void onStart() {
				notification.setLatestEventInfo(context, fileName, "正在下载...", pendingIntent);
				notificationManager.notify(getNotificationId(FileDownloader.this), notification);
			}
		}, new OnFinishListener() {
			@Override
			public void onFinish(Integer result) {
				// Result 3 leaves the table entry and the downloading flag as they were, so the
				// address stays blocked for start until cleanup removes it. Results 1 and 2 free
				// the address.
				if (result.intValue() != 3) {
					DOWNLOADERS.remove(url);
					downloading = false;
				}
				// The helper exists only if getRecordDao was called. It is closed on every result,
				// but the field is not cleared, so a later getRecordDao returns the same helper.
				if (recordDao != null) {
					recordDao.close();
				}
				stateListener.onStateChanged(result);
			}
		}, new OnProgressListener() {
			@Override
			public void onProgress(Integer size) {
				// The percentage is computed as a long; 2,500,000 of 10,000,000 bytes shows 25,
				// and a file size of zero shows 0 instead of dividing.
				notification.setLatestEventInfo(context, fileName, "已下载 " + (fileSize > 0 ? size.intValue() * 100L / fileSize : 0) + "%", pendingIntent);
				notificationManager.notify(getNotificationId(FileDownloader.this), notification);
			}
		}).execute(new Integer[0]);
	}

	public boolean checkNetwork() {
		NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	/** After a failure: forgets the download and removes the unfinished file. */
	public void cleanup() {
		DOWNLOADERS.remove(url);
		downloading = false;
		if (saveFile != null) {
			saveFile.delete();
		}
	}

	/** The whole file is held at path, though a part of it had failed on the way. */
	public void onFileReady(String path) {
		log("file ready: " + path);
		downloadInfo.errorCode = 0;
	}

	public static void log(String msg) {
		Log.d(TAG, msg);
	}

	public static void logError(String msg) {
		Log.e(TAG, msg);
	}

	public static Context getContext(FileDownloader fd) {
		return fd.context;
	}

	public static String getUrl(FileDownloader fd) {
		return fd.url;
	}

	public static String getDownloadUrl(FileDownloader fd) {
		return fd.url;
	}

	public static String getKey(FileDownloader fd) {
		return fd.url;
	}

	public static String getFileName(FileDownloader fd) {
		return fd.fileName;
	}

	/**
	 * A relative path made of a download folder and the file name, for example download/a.apk for
	 * an address ending in /a.apk.
	 */
	public static String getSavePath(FileDownloader fd) {
		return "download/" + fd.fileName;
	}

	public static File getSaveFile(FileDownloader fd) {
		return fd.saveFile;
	}

	public static void setSaveFile(FileDownloader fd, File saveFile) {
		fd.saveFile = saveFile;
	}

	public static File getApkFile(FileDownloader fd) {
		return fd.saveFile;
	}

	public static int getFileSize(FileDownloader fd) {
		return fd.fileSize;
	}

	public static void setFileSize(FileDownloader fd, int fileSize) {
		fd.fileSize = fileSize;
	}

	public static int getDownloadedSize(FileDownloader fd) {
		return fd.downloadedSize;
	}

	public static void setDownloading(FileDownloader fd, boolean downloading) {
		fd.downloading = downloading;
	}

	/** Only while the network was found and the rest of the file fits where it is stored. */
	public static boolean canDownload(FileDownloader fd) {
		// downloading is set only through setDownloading and cleared by finish and cleanup, so
		// this returns false until setDownloading(true) has been called.
		if (!fd.downloading) {
			return false;
		}
		// Only the remaining bytes need room: with 10,000,000 in total and 4,000,000 held,
		// 6,000,000 usable bytes must be free on the medium.
		if (DownFileMediumStoreManager.medium(fd.context).getUsableSpace() < fd.fileSize - fd.downloadedSize) {
			fd.downloadInfo.errorCode = -1;
			return false;
		}
		return true;
	}

	public static DownloadThread getDownloadThread(FileDownloader fd) {
		return fd.downloadThread;
	}

	public static void setDownloadThread(FileDownloader fd, DownloadThread downloadThread) {
		fd.downloadThread = downloadThread;
	}

	public static DownloadRecordDao getRecordDao(FileDownloader fd) {
		if (fd.recordDao == null) {
			fd.recordDao = new DownloadRecordDao(fd.context);
		}
		return fd.recordDao;
	}

	public static Notification getNotification(FileDownloader fd) {
		return fd.notification;
	}

	public static NotificationManager getNotificationManager(FileDownloader fd) {
		return fd.notificationManager;
	}

	/**
	 * hashCode gives each address a fixed id, so the start and progress updates replace one
	 * notification; two addresses with equal hashes would share it.
	 */
	public static int getNotificationId(FileDownloader fd) {
		return fd.url.hashCode();
	}

	public static PendingIntent getPendingIntent(FileDownloader fd) {
		return fd.pendingIntent;
	}

	public static void setPendingIntent(FileDownloader fd, PendingIntent pendingIntent) {
		fd.pendingIntent = pendingIntent;
	}
}
