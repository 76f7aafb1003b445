package com.ralrera.babyclothes.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's settings, kept in one SharedPreferences file.
 */
public class FileUtil {

	private static final String PREFS_NAME = "babyclothes";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
	}

	public static void saveString(Context context, String key, String value) {
		prefs(context).edit().putString(key, value).commit();
	}

	public static String loadString(Context context, String key) {
		return prefs(context).getString(key, "");
	}

	public static void saveBoolean(Context context, String key, boolean value) {
		prefs(context).edit().putBoolean(key, value).commit();
	}

	public static boolean loadBoolean(Context context, String key, boolean defValue) {
		return prefs(context).getBoolean(key, defValue);
	}

	/**
	 * 旧版本保存的首次运行标记：旧版本运行过则为false
	 */
	public static boolean checkShare(Context context) {
		return context.getSharedPreferences("share", Context.MODE_PRIVATE).getBoolean("isFirstRun", true);
	}

	public static boolean isNull(String str) {
		return str == null || str.length() == 0;
	}

	public static long toLong(String str) {
		try {
			return Long.parseLong(str);
		} catch (NumberFormatException e) {
			return 0;
		}
	}
}
