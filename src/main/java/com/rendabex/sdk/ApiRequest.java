package com.rendabex.sdk;

import android.util.Xml;

import org.xmlpull.v1.XmlPullParser;

import java.io.DataInputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * A request to the game server: toString() is the XML body that is posted, read() parses the
 * reply. Each element of the reply is kept by name (an element that repeats keeps every value),
 * then onRead() copies them into what the callers read.
 */
public class ApiRequest {

	private final Map<String, List<String>> elements = new LinkedHashMap<String, List<String>>();

	public void read(DataInputStream input) throws Exception {
		elements.clear();
		XmlPullParser parser = Xml.newPullParser();
		parser.setInput(input, "utf-8");
		String name = null;
		for (int type = parser.getEventType(); type != XmlPullParser.END_DOCUMENT; type = parser.next()) {
			if (type == XmlPullParser.START_TAG) {
				name = parser.getName();
			} else if (name != null && (type == XmlPullParser.TEXT || type == XmlPullParser.END_TAG)) {
				List<String> values = elements.get(name);
				if (values == null) {
					values = new ArrayList<String>();
					elements.put(name, values);
				}
				values.add(type == XmlPullParser.TEXT ? parser.getText() : "");
				name = null;
			}
		}
		onRead();
	}

	protected void onRead() {
	}

	/** Every value of the reply's element name, in order; empty when it has none. */
	public List<String> list(String name) {
		List<String> values = elements.get(name);
		return values == null ? new ArrayList<String>() : values;
	}

	/** The first value of the reply's element name, or "". */
	public String text(String name) {
		List<String> values = list(name);
		return values.isEmpty() ? "" : values.get(0);
	}

	public int number(String name) {
		return AmountParser.parseInt(text(name), 0);
	}
}
