// Stands in for the game server's message push and its file downloads (the part PushService and FileDownloader use).
package gameserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Answers "msgpush" with the pushed messages not yet acknowledged (msgpushalter) and serves the files under
 * /download/, whole or from a "Range: bytes=from-" on.
 */
public class PushMessages implements HttpHandler {

	public static class Push {
		public String id;
		public String type;
		public String content;
		/** The address of a file to download, or "". */
		public String url = "";
	}

	final GameServer server;
	public final List<Push> pushes = new ArrayList<Push>();
	/** Files by path, e.g. "/download/pk.apk". */
	public final Map<String, byte[]> files = new LinkedHashMap<String, byte[]>();
	/** The next this many file transfers stop after half the bytes (a dropped connection). */
	public int breakNext;
	/** The Range header of each file request ("" if none). */
	public final List<String> ranges = new ArrayList<String>();

	PushMessages(GameServer server) {
		this.server = server;
	}

	public synchronized Push push(String type, String content, String url) {
		Push p = new Push();
		p.id = "m" + (pushes.size() + 1);
		p.type = type;
		p.content = content;
		p.url = url;
		pushes.add(p);
		return p;
	}

	/** Whether the client acknowledged the message with this id. */
	public boolean acknowledged(String id) {
		synchronized (server) {
			for (Map<String, String> a : server.actions) {
				if ("msgpushalter".equals(a.get("cmd")) && id.equals(a.get("msgid"))) {
					return true;
				}
			}
			return false;
		}
	}

	/** The reply to msgpush, called by GameServer under its lock. */
	synchronized String answer() {
		StringBuilder sb = new StringBuilder(GameServer.ok(""));
		for (Push p : pushes) {
			if (!acknowledged(p.id)) {
				sb.append(GameServer.el("msgid", p.id)).append(GameServer.el("msgtype", p.type))
						.append(GameServer.el("content", p.content)).append(GameServer.el("url", p.url));
			}
		}
		return sb.toString();
	}

	@Override
	public void handle(HttpExchange exchange) {
		try {
			byte[] file;
			String range = exchange.getRequestHeaders().getFirst("Range");
			boolean cut;
			synchronized (this) {
				file = files.get(exchange.getRequestURI().getPath());
				ranges.add(range == null ? "" : range);
				cut = "GET".equals(exchange.getRequestMethod()) && breakNext > 0;
				if (cut) {
					breakNext--;
				}
			}
			if (file == null) {
				exchange.sendResponseHeaders(404, -1);
				return;
			}
			int from = range == null ? 0 : Integer.parseInt(range.substring(range.indexOf('=') + 1, range.indexOf('-')));
			if (range != null) {
				exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (file.length - 1) + "/" + file.length);
			}
			exchange.sendResponseHeaders(range == null ? 200 : 206, file.length - from);
			OutputStream out = exchange.getResponseBody();
			out.write(file, from, cut ? (file.length - from) / 2 : file.length - from);
			out.flush();
			if (!cut) {
				out.close();
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			exchange.close();
		}
	}
}
