/*
 * Forwards page views and labelled events from the web page to MobclickAgent. execute reads the
 * arguments and replies to the page. onEvent records the event later on the Cordova thread pool,
 * so the reply can reach the page first.
 */
package com.renvovia.plugins;

import android.content.Context;

import com.umeng.analytics.MobclickAgent;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaPlugin;
import org.json.JSONArray;

public class AnalyticsPlugin extends CordovaPlugin {
	private Context mContext;

	@Override
	public boolean execute(final String action, JSONArray args, CallbackContext callbackContext) {
		if (action.equals("trackPage")) {
			try {
				onEvent(action, args.getString(0), "");
				callbackContext.success("trackPage - page = "+ args.getString(0));
				return true;
			} catch (Exception e) {
				// A missing or non-string argument lands here: the error reply is sent, and then
				// execution falls through to return false.
				callbackContext.error(e.getMessage());
			}
		} else if (action.equals("trackLabelEvent")) {
			try {
				onEvent(action, args.getString(0), args.getString(1));
				callbackContext.success("trackLabelEvent action = "+ args.getString(0) + "; label = " + args.getString(1));
				return true;
			} catch (Exception e) {
				callbackContext.error(e.getMessage());
			}
		}
		return false;
	}

	public void onEvent(final String action, final String page, final String id) {
		mContext = this.cordova.getActivity().getApplicationContext();
		// The action name is checked again inside the task, and for trackPage the id argument is
		// ignored.
		this.cordova.getThreadPool().execute(new Runnable() {
			@Override
			public void run() {
				if (action.equals("trackPage")) {
					MobclickAgent.onEvent(mContext, page);
				} else if (action.equals("trackLabelEvent")) {
					MobclickAgent.onEvent(mContext, page, id);
				}
			}
		});
	}
}
