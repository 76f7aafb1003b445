/*
 * Stand-in for the Alimama ad SDK's context: its app utils give a device id made once per run
 * and an empty user id (no Taobao user is known to the ad SDK here).
 */
package com.taobao.newxp.common;

import java.util.UUID;

public class AlimmContext {
	private static final AlimmContext context = new AlimmContext();
	private final AppUtils appUtils = new AppUtils();

	public static AlimmContext getAliContext() {
		return context;
	}

	public AppUtils getAppUtils() {
		return appUtils;
	}

	public static class AppUtils {
		private final String deviceId = UUID.randomUUID().toString();

		public String getDeviceId() {
			return deviceId;
		}

		public String getUserId() {
			return "";
		}
	}
}
