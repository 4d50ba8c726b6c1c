package com.cylazo.tom.pkdmg4;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Hashtable;

import org.meteoroid.core.DeviceManager;

/**
 * The game's purchase and text settings, read from a resource of UTF-8 lines "key=value".
 * Lines after "[model]" belong to that model and are read only for it; lines before any section
 * hold for every model.
 */
public class FromQY {

	private Hashtable values = new Hashtable();

	public FromQY(String path, String model) {
		try {
			InputStream in = DeviceManager.device.getResourceAsStream(path);
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buf = new byte[1024];
			for (int n; (n = in.read(buf)) > 0;) {
				bytes.write(buf, 0, n);
			}
			in.close();
			String text = new String(bytes.toByteArray(), "UTF-8");
			String section = null;
			int pos = 0;
			while (pos < text.length()) {
				int end = text.indexOf('\n', pos);
				if (end < 0) {
					end = text.length();
				}
				String line = text.substring(pos, end).trim();
				pos = end + 1;
				if (line.startsWith("[") && line.endsWith("]")) {
					section = line.substring(1, line.length() - 1);
				} else if (line.indexOf('=') > 0 && (section == null || section.equals(model))) {
					values.put(line.substring(0, line.indexOf('=')).trim(), line.substring(line.indexOf('=') + 1).trim());
				}
			}
		} catch (Exception e) {
		}
	}

	private String get(String key) {
		return (String) values.get(key);
	}

	private int getInt(String key) {
		return get(key) == null ? 0 : Integer.parseInt(get(key));
	}

	private boolean getBoolean(String key) {
		return "1".equals(get(key));
	}

	/** Price of one message. */
	public int getPerPrice() {
		return getInt("perPrice");
	}

	/** Price of the activation. */
	public int getTotalPrice() {
		return getInt("totalPrice");
	}

	public int getLogoNum() {
		return getInt("logoNum");
	}

	public boolean getIsTryPlay() {
		return getBoolean("tryPlay");
	}

	public boolean getIsBBX() {
		return getBoolean("bbx");
	}

	/** Whether all messages of a purchase go out in one go. */
	public boolean getIsForceSend() {
		return getBoolean("forceSend");
	}

	/** Whether exiting offers the link of getUrlString. */
	public boolean getIsLink2Wap() {
		return getBoolean("link2Wap");
	}

	/** Body of a purchase message. */
	public String getContentString() {
		return get("content");
	}

	/** Number the purchase messages go to. */
	public String getPortString() {
		return get("port");
	}

	/** Text of purchase screen i. */
	public String getSendString(int i) {
		return get("send" + i);
	}

	public String getUrlString() {
		return get("url");
	}

	public String getExitString() {
		return get("exit");
	}

	public String getAboutString() {
		return get("about");
	}

	/** Extra switches i, one character '0' or '1' each; null when not set. */
	public String getAddString(int i) {
		return get("add" + i);
	}
}
