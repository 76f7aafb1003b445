package com.ralrera.babyclothes;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.apache.cordova.CordovaBridge;
import org.apache.cordova.CordovaWebView;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** What every test needs: the launch, the page's bridge object, Cordova's queue and plugin calls. */
public final class TestSupport {
	private TestSupport() {
	}

	/** Launches MainActivity from the manifest's MAIN/LAUNCHER intent, as the launcher does. */
	public static MainActivity launch() {
		return launching().get();
	}

	/** The launch, with its controller for what the user does next (leaving the app). */
	public static ActivityController<MainActivity> launching() {
		Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		return launching(intent);
	}

	public static MainActivity launch(Intent intent) {
		return launching(intent).get();
	}

	private static ActivityController<MainActivity> launching(Intent intent) {
		ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
		idle();
		return controller;
	}

	/** Opens the in-app browser as the bridges do. */
	public static WebActivity openWeb(String title, String url) {
		return openWeb(new Intent().putExtra("title", title).putExtra("url", url));
	}

	public static WebActivity openWeb(Intent intent) {
		return Robolectric.buildActivity(WebActivity.class, intent).setup().get();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Calls a method of the page's bridge object as the WebView does, then runs what it posted. */
	public static Object call(WebView view, String name, Object... args) throws Exception {
		Object bridge = shadowOf(view).getJavascriptInterface("mamashaishai");
		for (Method m : bridge.getClass().getDeclaredMethods()) {
			if (m.getName().equals(name) && m.getParameterTypes().length == args.length) {
				m.setAccessible(true);
				Object result = m.invoke(bridge, args);
				idle();
				return result;
			}
		}
		throw new NoSuchMethodException(name);
	}

	private static CordovaBridge bridge(CordovaWebView view) throws Exception {
		Field field = CordovaWebView.class.getDeclaredField("bridge");
		field.setAccessible(true);
		return (CordovaBridge) field.get(view);
	}

	/** Turns Cordova's queue on as cordova.js does; returns the bridge secret. */
	public static String open(CordovaWebView view) throws Exception {
		return bridge(view).promptOnJsPrompt(view.getUrl(), "", "gap_init:0");
	}

	/** What the page would read from Cordova's queue now. */
	public static String poll(CordovaWebView view, String secret) throws Exception {
		idle();
		return bridge(view).promptOnJsPrompt(view.getUrl(), "", "gap_poll:" + secret);
	}

	/** A plugin call as cordova.js makes it; returns what the page gets back from it and after it. */
	public static String exec(CordovaWebView view, String secret, String service, String action,
			String args) throws Exception {
		String answer = bridge(view).promptOnJsPrompt(view.getUrl(), args,
				"gap:[" + secret + ",\"" + service + "\",\"" + action + "\",\"cb1\"]");
		return answer + poll(view, secret);
	}
}
