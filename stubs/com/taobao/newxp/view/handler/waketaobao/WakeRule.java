/*
 * Stand-in for the Alimama ad SDK's wake rule, one of the rules its server sends: a url pattern,
 * start and end time as strings of milliseconds, and the lowest Taobao version it wakes.
 */
package com.taobao.newxp.view.handler.waketaobao;

public class WakeRule {
	private final String pattern;
	private final String startTime;
	private final String endTime;
	private final int minVersion;

	public WakeRule(String pattern, String startTime, String endTime, int minVersion) {
		this.pattern = pattern;
		this.startTime = startTime;
		this.endTime = endTime;
		this.minVersion = minVersion;
	}

	public String getPattern() {
		return pattern;
	}

	public String getStartTime() {
		return startTime;
	}

	public String getEndTime() {
		return endTime;
	}

	public int getMinVersion() {
		return minVersion;
	}
}
