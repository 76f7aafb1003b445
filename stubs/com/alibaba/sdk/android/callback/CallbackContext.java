/* Stand-in for the Alibaba Baichuan SDK's CallbackContext: takes the results that its pages hand back to the activity. */
package com.alibaba.sdk.android.callback;

import android.content.Intent;
import android.util.Log;

public class CallbackContext {
	public static void onActivityResult(int requestCode, int resultCode, Intent data) {
		Log.i("AlibabaSDK", "onActivityResult " + requestCode + " " + resultCode + " " + data);
	}
}
