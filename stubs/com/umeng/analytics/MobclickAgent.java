/* Stand-in for Umeng's analytics agent (MobclickAgent): there is no analytics server, so it logs each event and page, and it has no online parameters. */
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

public class MobclickAgent {
	private static final String TAG = "MobclickAgent";

	public static void setDebugMode(boolean debug) {
	}

	public static void updateOnlineConfig(Context context) {
	}

	public static void setAutoLocation(boolean auto) {
	}

	public static String getConfigParams(Context context, String key) {
		return null;
	}

	public static void onPageStart(String page) {
		Log.i(TAG, "page start: " + page);
	}

	public static void onPageEnd(String page) {
		Log.i(TAG, "page end: " + page);
	}

	public static void onResume(Context context) {
		Log.i(TAG, "resume: " + context.getClass().getSimpleName());
	}

	public static void onPause(Context context) {
		Log.i(TAG, "pause: " + context.getClass().getSimpleName());
	}

	public static void onEvent(Context context, String id) {
		Log.i(TAG, "event: " + id);
	}

	public static void onEvent(Context context, String id, String label) {
		Log.i(TAG, "event: " + id + "; label: " + label);
	}
}
