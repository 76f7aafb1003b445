/* Stand-in for the Alibaba Baichuan SDK's session: signed in or not, and who. */
package com.alibaba.sdk.android.session.model;

public interface Session {
	boolean isLogin();

	User getUser();
}
