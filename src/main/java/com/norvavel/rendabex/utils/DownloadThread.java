/*
 * Worker thread that requests a byte range of the file and writes it at the matching offset of the
 * save file. It publishes its progress to the shared FileDownloader as it goes. The downloader's
 * paused flag is read on every loop pass so the thread can stop early, and any IOException sets
 * the downloader's errorCode to -2.
 */
package com.norvavel.rendabex.utils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fetches the rest of a file, from the bytes already held to its end, into the save file.
 * getDownloadedLength() is -1 once the thread has failed.
 */
public class DownloadThread extends Thread {

	private final FileDownloader downloader;
	private final URL url;
	private final File saveFile;
	private final int fileSize;
	private volatile int downloadedLength;
	private volatile boolean finished = false;

	public DownloadThread(FileDownloader downloader, URL url, File saveFile, int fileSize, int downloadedLength) {
		this.downloader = downloader;
		this.url = url;
		this.saveFile = saveFile;
		this.fileSize = fileSize;
		this.downloadedLength = downloadedLength;
	}

	@Override
	public void run() {
		int held = downloadedLength;
		try {
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			conn.setConnectTimeout(10000);
			conn.setReadTimeout(10000);
			// The range runs from the bytes already held to the last byte; with 1000 held of 5000
			// it asks for bytes=1000-4999.
			conn.setRequestProperty("Range", "bytes=" + held + "-" + (fileSize - 1));
			InputStream in = conn.getInputStream();
			RandomAccessFile out = new RandomAccessFile(saveFile, "rw");
			try {
				out.seek(held);
				byte[] buffer = new byte[8192];
				int n;
				while (!downloader.paused && held < fileSize && (n = in.read(buffer)) != -1) {
					out.write(buffer, 0, n);
					held += n;
					downloader.downloadedSize = held;
				}
			} finally {
				out.close();
				in.close();
			}
			// A stream that ends short counts as a failure only when no pause stopped the loop. A
			// paused thread keeps its partial length, and finished stays false.
			if (held < fileSize && !downloader.paused) {
				throw new IOException("stream ended at " + held + " of " + fileSize);
			}
			downloadedLength = held;
			finished = held >= fileSize;
		} catch (IOException e) {
			FileDownloader.logError(e.toString());
			downloader.downloadInfo.errorCode = -2;
			downloadedLength = -1;
		}
	}

	public boolean isFinished() {
		return finished;
	}

	public int getDownloadedLength() {
		return downloadedLength;
	}
}
