/* Stand-in for the Alibaba Baichuan SDK's answer to asyncInit. */
package com.alibaba.sdk.android.callback;

public interface InitResultCallback {
	void onSuccess();

	void onFailure(int code, String msg);
}
