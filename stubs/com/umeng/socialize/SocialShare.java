/* Stand-in for Umeng's social share SDK: there is no platform to post to, so a share is reported done, with a success status, to its listener; its single sign-on takes the activity result. */
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.util.Log;

public class SocialShare {
	private static final String TAG = "SocialShare";
	public static final int STATUS_SUCCESS = 200;

	public interface ShareListener {
		void onComplete(int status);
	}

	public static void share(Activity activity, String title, String text, String url, String image,
			ShareListener listener) {
		Log.i(TAG, "share: " + title + " " + url);
		listener.onComplete(STATUS_SUCCESS);
	}

	public static void onSsoResult(int requestCode, int resultCode, Intent data) {
		Log.i(TAG, "sso result: " + requestCode + " " + resultCode);
	}
}
