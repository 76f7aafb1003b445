/* Stand-in for the Alibaba Baichuan SDK's answer to logout. */
package com.alibaba.sdk.android.login.callback;

public interface LogoutCallback {
	void onSuccess();

	void onFailure(int code, String msg);
}
