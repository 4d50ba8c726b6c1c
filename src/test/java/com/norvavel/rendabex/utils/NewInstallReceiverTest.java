package com.norvavel.rendabex.utils;

import static com.norvavel.rendabex.PushServiceTest.waitFor;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.Uri;

import com.norvavel.rendabex.apis.Apis;

import gameserver.GameServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class NewInstallReceiverTest {

	@Test
	public void addedPackageIsReported() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		GameServer server = new GameServer();
		Apis.server = "http://localhost:" + server.start(0);
		Apis.getInstance()._context = null;
		try {
			// Robolectric registers the manifest's receivers by action alone (no data scheme), so the one it
			// registered for PACKAGE_ADDED is handed the intent as Android would.
			Intent added = new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.pk"));
			for (ShadowApplication.Wrapper w : shadowOf(app).getRegisteredReceivers()) {
				if (w.intentFilter.hasAction(Intent.ACTION_PACKAGE_ADDED)) {
					w.broadcastReceiver.onReceive(app, added);
				}
			}
			waitFor(() -> {
				synchronized (server) {
					for (Map<String, String> a : server.actions) {
						if ("3".equals(a.get("action")) && "com.example.pk".equals(a.get("apkname"))) {
							return true;
						}
					}
					return false;
				}
			});
		} finally {
			server.stop();
			Apis.server = null;
		}
	}
}
