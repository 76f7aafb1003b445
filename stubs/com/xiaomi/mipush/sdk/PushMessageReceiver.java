/* Stand-in for the Xiaomi push SDK's receiver base: hands the registration id that the client
 * broadcasts to the app's hook. */
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String regId = intent.getStringExtra(MiPushClient.EXTRA_REG_ID);
		if (regId != null) onRegister(context, regId);
	}

	public abstract void onRegister(Context context, String regId);
}
