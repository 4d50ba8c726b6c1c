package com.norvavel.rendabex.utils;

import static com.norvavel.rendabex.PushServiceTest.notice;
import static com.norvavel.rendabex.PushServiceTest.record;
import static com.norvavel.rendabex.PushServiceTest.waitFor;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.norvavel.rendabex.RendaBex;
import com.norvavel.rendabex.apis.Apis;

import gameserver.GameServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.net.ServerSocket;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class FileDownloaderTest {
	final Application app = RuntimeEnvironment.getApplication();
	GameServer server;
	String url;
	byte[] apk = new byte[30000];

	@Before
	public void setUp() throws Exception {
		server = new GameServer();
		Apis.server = "http://localhost:" + server.start(0);
		Apis.getInstance()._context = app;
		RendaBex._inst = null;
		url = Apis.server + "/download/game.apk";
		new java.util.Random(2).nextBytes(apk);
		server.push.files.put("/download/game.apk", apk);
	}

	@After
	public void tearDown() {
		server.stop();
		Apis.server = null;
	}

	@Test
	public void brokenTransferResumesFromTheBytesHeld() throws Exception {
		server.push.breakNext = 1;
		FileDownloader downloader = new FileDownloader(app, url);
		downloader.start();
		waitFor(() -> notice(url.hashCode()).equals("下载完成！点击安装"));
		assertArrayEquals(apk, Files.readAllBytes(new File(app.getFilesDir(), "download/game.apk").toPath()));
		assertEquals("bytes=15000-29999", server.push.ranges.get(server.push.ranges.size() - 1));
		assertEquals(apk.length, record(app, "game"));
		assertEquals(0, downloader.downloadInfo.errorCode);
	}

	/** The size is asked off the main thread; a file the server lacks, or a name without ".apk", fails before any of it is fetched. */
	@Test
	public void downloadWhoseSizeOrNameCannotBeHadFails() throws Exception {
		try (ServerSocket silent = new ServerSocket(0)) {
			long t = System.currentTimeMillis();
			new FileDownloader(app, "http://localhost:" + silent.getLocalPort() + "/download/slow.apk").start();
			assertTrue(System.currentTimeMillis() - t < 5000);
		}
		String missing = Apis.server + "/download/none.apk";
		new FileDownloader(app, missing).start();
		waitFor(() -> notice(missing.hashCode()).equals("下载失败！"));

		server.push.files.put("/download/game.bin", apk);
		String bin = Apis.server + "/download/game.bin";
		int requests = server.push.ranges.size();
		new FileDownloader(app, bin).start();
		waitFor(() -> notice(bin.hashCode()).equals("下载失败！"));
		Thread.sleep(500);
		assertEquals(requests + 1, server.push.ranges.size());   // the size alone
	}

	@Test
	public void downloadThatCannotBeSavedFails() throws Exception {
		assertTrue(new File(app.getFilesDir(), "download").createNewFile());
		new FileDownloader(app, url).start();
		waitFor(() -> notice(url.hashCode()).equals("下载失败！"));
		assertFalse(FileDownloader.DOWNLOADERS.containsKey(url));
		assertEquals(-1, record(app, "game"));
	}
}
