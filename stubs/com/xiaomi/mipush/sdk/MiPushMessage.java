/* Stand-in for the Xiaomi push SDK's message: a serializable holder of the push's extras map. */
package com.xiaomi.mipush.sdk;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class MiPushMessage implements Serializable {
	private static final long serialVersionUID = 1L;

	private Map<String, String> extra = new HashMap<String, String>();

	public Map<String, String> getExtra() {
		return extra;
	}

	/** The SDK builds the messages the app receives; only tests call this. */
	public void setExtra(Map<String, String> extra) {
		this.extra = extra;
	}
}
