/* Stand-in for the Xiaomi push SDK's client: keeps what the app gives it and logs it; registerPush
 * hands the app a registration id through its push receiver (a broadcast to the app's package). */
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.UUID;

public class MiPushClient {
	private static final String TAG = "MiPushClient";
	public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";
	public static final String EXTRA_REG_ID = "regId";

	public static String appId;
	public static String regId;
	public static String alias;
	public static String topic;
	public static int[] acceptTime;

	public static void registerPush(Context context, String id, String key) {
		appId = id;
		if (regId == null) regId = UUID.randomUUID().toString();
		Log.d(TAG, "registerPush: appId=" + id + " regId=" + regId);
		Intent intent = new Intent(ACTION_RECEIVE_MESSAGE);
		intent.setPackage(context.getPackageName());
		intent.putExtra(EXTRA_REG_ID, regId);
		context.sendBroadcast(intent);
	}

	public static void setAlias(Context context, String value, String category) {
		alias = value;
		Log.d(TAG, "setAlias: " + value);
	}

	public static void subscribe(Context context, String value, String category) {
		topic = value;
		Log.d(TAG, "subscribe: " + value);
	}

	public static void setAcceptTime(Context context, int startHour, int startMin, int endHour,
			int endMin, String category) {
		acceptTime = new int[] { startHour, startMin, endHour, endMin };
		Log.d(TAG, "setAcceptTime: " + startHour + ":" + startMin + "-" + endHour + ":" + endMin);
	}
}
