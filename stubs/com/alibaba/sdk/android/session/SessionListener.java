/* Stand-in for the Alibaba Baichuan SDK's listener for sign-in and sign-out. */
package com.alibaba.sdk.android.session;

import com.alibaba.sdk.android.session.model.Session;

public interface SessionListener {
	void onStateChanged(Session session);
}
