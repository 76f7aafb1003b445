/* Stand-in for the Alimama ad SDK's log: writes to Android's log under the tag "Munion". */
package com.taobao.munion.base;

public class Log {
	public static void i(String msg) {
		android.util.Log.i("Munion", msg);
	}
}
