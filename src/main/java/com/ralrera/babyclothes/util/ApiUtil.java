package com.ralrera.babyclothes.util;

import android.content.Context;
import android.util.Log;

import com.ralrera.babyclothes.R;

import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Calls to the app's own API server, whose base URL is the string resource api_base_url.
 */
public class ApiUtil {

	private static final String TAG = "ApiUtil";

	/**
	 * 报告应用启动：应用名和版本号，在后台线程发送，失败只记日志
	 */
	public static void appOpen(Context context) {
		try {
			final String url = context.getString(R.string.api_base_url) + "app/open?appname="
					+ URLEncoder.encode(FileUtil.loadString(context, "appname"), "utf-8") + "&version="
					+ URLEncoder.encode(FileUtil.loadString(context, "version"), "utf-8");
			new Thread(new Runnable() {
				@Override
				public void run() {
					try {
						HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
						conn.setConnectTimeout(5000);
						conn.setReadTimeout(5000);
						Log.d(TAG, "appOpen: " + conn.getResponseCode());
						conn.disconnect();
					} catch (Exception e) {
						Log.e(TAG, "appOpen failed", e);
					}
				}
			}).start();
		} catch (Exception e) {
			Log.e(TAG, "appOpen failed", e);
		}
	}
}
