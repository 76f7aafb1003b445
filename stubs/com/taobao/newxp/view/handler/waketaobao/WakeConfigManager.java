/*
 * Stand-in for the Alimama ad SDK's holder of the wake config. There is no ad server: refresh
 * logs the request (tag "WakeConfigManager") and keeps the config it has. Only tests give it one.
 */
package com.taobao.newxp.view.handler.waketaobao;

import android.util.Log;

public class WakeConfigManager {
	private static final WakeConfigManager instance = new WakeConfigManager();
	private WakeConfig config;

	public static WakeConfigManager getInstance() {
		return instance;
	}

	public WakeConfig getConfig() {
		return config;
	}

	/** For tests only. */
	public void setConfig(WakeConfig config) {
		this.config = config;
	}

	public void refresh() {
		Log.i("WakeConfigManager", "wake config refresh requested");
	}
}
