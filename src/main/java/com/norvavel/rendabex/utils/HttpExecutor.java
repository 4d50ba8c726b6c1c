/*
 * Lazily created singleton that posts a UTF-8 string body and returns the reply decoded as UTF-8.
 * Each call uses a new DefaultHttpClient with a 10-second connect timeout and a 20-second read
 * timeout. It also keeps a retry counter and a check time, which callers read and set through a
 * public field and static accessors.
 */
package com.norvavel.rendabex.utils;

import android.content.Context;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;

import java.io.IOException;

/**
 * Posts request bodies to the game server over HTTP.
 */
public class HttpExecutor {

	private static HttpExecutor instance;

	/** 1 before a request's retry, 2 once it has retried (see XmlRequestTask). */
	public int retryCount = 1;
	private long checkTime;

	public static synchronized HttpExecutor getInstance() {
		if (instance == null) {
			instance = new HttpExecutor();
		}
		return instance;
	}

	public DefaultHttpClient getHttpClient(Context context) {
		DefaultHttpClient client = new DefaultHttpClient();
		HttpConnectionParams.setConnectionTimeout(client.getParams(), 10000);
		HttpConnectionParams.setSoTimeout(client.getParams(), 20000);
		return client;
	}

	/** The reply's body; an answer other than 200 throws. */
	public String post(String url, String body, Context context) throws IOException {
		HttpPost post = new HttpPost(url);
		post.setEntity(new StringEntity(body, "utf-8"));
		HttpResponse response = getHttpClient(context).execute(post);
		String reply = EntityUtils.toString(response.getEntity(), "utf-8");
		// The body is read before the status check, so the entity is consumed even when a non-200
		// status then throws.
		if (response.getStatusLine().getStatusCode() != 200) {
			throw new IOException("HTTP " + response.getStatusLine().getStatusCode());
		}
		return reply;
	}

	public static void setCheckTime(HttpExecutor executor, long time) {
		executor.checkTime = time;
	}

	public static long getCheckTime(HttpExecutor executor) {
		return executor.checkTime;
	}
}
