/* Stand-in for Umeng's update service: there is no update server, so it answers that no newer version exists. */
package com.umeng.update;

import android.content.Context;
import android.util.Log;

public class UpdateService {
	public interface UpdateListener {
		void onAnswer(boolean newer);
	}

	public static void checkUpdate(Context context, UpdateListener listener) {
		Log.i("UpdateService", "no newer version");
		listener.onAnswer(false);
	}
}
