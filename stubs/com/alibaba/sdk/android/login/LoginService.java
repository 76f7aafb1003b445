/* Stand-in for the Alibaba Baichuan SDK's login service: signs one local stand-in account in and out and tells the session listener. */
package com.alibaba.sdk.android.login;

import android.app.Activity;
import android.util.Log;

import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.alibaba.sdk.android.session.SessionListener;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.session.model.User;

public class LoginService {
	private SessionListener listener;
	private User user;
	private final Session session = new Session() {
		@Override
		public boolean isLogin() {
			return user != null;
		}

		@Override
		public User getUser() {
			return user;
		}
	};

	public void setSessionListener(SessionListener listener) {
		this.listener = listener;
		Log.i("AlibabaSDK", "session listener set");
	}

	public Session getSession() {
		return session;
	}

	/**
	 * Signs a fixed account in at once and never fails, with no login page, unlike the SDK, which
	 * first shows its login page.
	 */
	public void showLogin(Activity activity, LoginCallback callback) {
		user = new User();
		user.id = "1";
		user.nick = "standin";
		user.avatarUrl = "";
		Log.i("AlibabaSDK", "login " + user.nick);
		if (listener != null) listener.onStateChanged(session);
		callback.onSuccess(session);
	}

	public void logout(Activity activity, LogoutCallback callback) {
		user = null;
		Log.i("AlibabaSDK", "logout");
		if (listener != null) listener.onStateChanged(session);
		callback.onSuccess();
	}
}
