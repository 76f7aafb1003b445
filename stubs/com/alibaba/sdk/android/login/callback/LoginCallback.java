/* Stand-in for the Alibaba Baichuan SDK's answer to showLogin. */
package com.alibaba.sdk.android.login.callback;

import com.alibaba.sdk.android.session.model.Session;

public interface LoginCallback {
	void onSuccess(Session session);

	void onFailure(int code, String message);
}
