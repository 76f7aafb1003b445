/*
 * Stand-in for the Alimama ad SDK's wake config as its server sends it: the wake rules, the
 * timestamp it was made at (milliseconds as a string) and its refresh interval in milliseconds.
 */
package com.taobao.newxp.view.handler.waketaobao;

import java.util.ArrayList;

public class WakeConfig {
	private final ArrayList<WakeRule> rules;
	private final String timestamp;
	private final long refreshInterval;

	public WakeConfig(ArrayList<WakeRule> rules, String timestamp, long refreshInterval) {
		this.rules = rules;
		this.timestamp = timestamp;
		this.refreshInterval = refreshInterval;
	}

	public ArrayList<WakeRule> getRules() {
		return rules;
	}

	public String getTimestamp() {
		return timestamp;
	}

	public long getRefreshInterval() {
		return refreshInterval;
	}
}
