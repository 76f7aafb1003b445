/*
 * Passes push registration tokens, notification extras and scheme strings into the web page by
 * running JavaScript calls in the Cordova web view. The register action stores the page's callback
 * names in static fields, and the static send methods read those fields. A send delivers at once
 * when its callback name and the web view are both set; otherwise it keeps the value in a one-slot
 * cache, which a newer value overwrites. register flushes a cached token, getpendingnotifications
 * flushes cached extras and scheme, and onDestroy clears the web view so later sends are cached.
 */
package com.renvovia.plugins;

import android.content.Intent;
import android.util.Log;

import org.apache.cordova.CallbackContext;
import org.apache.cordova.CordovaInterface;
import org.apache.cordova.CordovaPlugin;
import org.apache.cordova.CordovaWebView;
import org.apache.cordova.PluginResult;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class PushPlugin extends CordovaPlugin {
	public static final String TAG = "PushPlugin";

	public static final String REGISTRATION_EVENT = "registration";
	public static final String PUSH_EVENT = "push";
	/**
	 * Callback names supplied by the page on register: gECB receives extras, gREG the token and
	 * gScheme scheme strings; all are null until register reads them.
	 */
	private static String gECB;
	private static String gREG;
	private static String gScheme;
	private static CordovaWebView gWebView;
	private static JSONObject gCachedExtras = null;
	private static JSONObject gCachedToken = null;
	private static String gCachedScheme = null;

	private CallbackContext cbContext;

	@Override
	public void initialize(CordovaInterface cordova, CordovaWebView webView) {
		super.initialize(cordova, webView);

		gWebView = webView;
	}

	@Override
	public void onNewIntent(Intent intent) {
		cordova.getActivity().setIntent(intent);
	}

	@Override
	public boolean execute(String action, JSONArray args,
			CallbackContext callbackContext) {
		boolean result = false;
		// Only the latest callback context is kept, and each call replaces it.
		cbContext = callbackContext;
		Log.v(TAG, "execute: action=" + action);

		if (action.equals("register")) {
			// 初始化数据 先把页面的JS获取到
			try {
				JSONObject jo = args.getJSONObject(0);
				gWebView = this.webView;

				Log.v(TAG, "execute: jo=" + jo.toString());

				// A missing key throws, leaves the later names unset and goes back to the page
				// as an error.
				gECB = (String) jo.get("ecb");
				gREG = (String) jo.get("token");
				gScheme = (String) jo.get("scheme");

				Log.v(TAG, "execute: ECB=" + gECB);
			} catch (JSONException e) {
				cbContext.error(e.getMessage());
				return true;
			}

			// 如果临时有存储信息则发送到前端
			if (gCachedToken != null) {
				Log.v(TAG, "sending cached token");
				// gREG was just set above, so the cached token goes to the page's token callback,
				// and the slot is cleared so the token is sent once.
				sendJavascript(gCachedToken, gREG);
				gCachedToken = null;
			}

			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "");
			cbContext.sendPluginResult(pluginResult);
			result = true;
		} 
		else if (action.equals("unregister")) {
			// 取消注册登记
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "");
			cbContext.sendPluginResult(pluginResult);
			result = true;
		} else if (action.equals("getpendingnotifications")) {
			// 读取本地推送的消息
			if (gCachedExtras != null && gECB != null) {
				sendJavascript(gCachedExtras, gECB);
				gCachedExtras = null;
			}
			if (gCachedScheme != null) {
				sendScheme(gCachedScheme);
				gCachedScheme = null;
			}
			
			PluginResult pluginResult = new PluginResult(PluginResult.Status.OK, "");
			cbContext.sendPluginResult(pluginResult);
			result = true;
		}

		// An unknown action returns false, which Cordova reports to the page as an invalid action.
		return result;
	}

	public static boolean isActive() {
		return gWebView != null;
	}

	/**
	 * Overwrites the cached token without trying to deliver it; it reaches the page on the next
	 * register.
	 */
	public static void setToken(JSONObject _json) {
		gCachedToken = _json;
	}

	public static void sendToken(JSONObject _json) {
		if (_json!=null) {
			if (gREG != null && gWebView != null) {
				sendJavascript(_json, gREG);
			}
			else {
				gCachedToken = _json;
			}
		}
	}

	public static void setExtras(JSONObject _json) {
		gCachedExtras = _json;
	}
	
	public static void sendExtras(JSONObject extras) {
		if (extras != null) {
			if (gECB != null && gWebView != null) {
				sendJavascript(extras, gECB);
			}
			else {
				gCachedExtras = extras;
			}
		}
	}

	public static void sendScheme(String info) {
		if (info != null) {
			if (gScheme != null && gWebView != null) {
				// quote the value so it stays a plain string literal in the script
				String _d = "javascript:"+gScheme+"("+JSONObject.quote(info)+");";
				gWebView.sendJavascript(_d);
			}
			else {
				gCachedScheme = info;
			}
		}
	}

	public static void sendJavascript(JSONObject _json, String _gFun) {
		// For a callback named onPush and extras {"a":1}, this builds javascript:onPush({"a":1});
		// and the name is inserted as given, unquoted.
		String _d = "javascript:" + _gFun + "(" + _json.toString() + ");";
		gWebView.sendJavascript(_d);
	}

	@Override
	public void onDestroy() {
		// With the web view cleared, isActive returns false and later sends go to the caches.
		gWebView = null;
		super.onDestroy();
	}

}
