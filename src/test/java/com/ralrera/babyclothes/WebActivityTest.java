package com.ralrera.babyclothes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

	private static String title(WebActivity web) {
		return ((TextView) web.findViewById(3)).getText().toString();
	}

	@Test
	public void openWebFromMainShowsTitleAndLoadsUrl() throws Exception {
		MainActivity main = TestSupport.launch();
		TestSupport.call(MainActivity.mainView, "openWeb", "{\"title\":\"童装\",\"url\":\"http://shop/a\"}");
		Intent started = shadowOf(main).getNextStartedActivity();
		assertEquals(WebActivity.class.getName(), started.getComponent().getClassName());
		WebActivity web = TestSupport.openWeb(started);
		assertEquals("童装", title(web));
		assertEquals("http://shop/a", shadowOf((WebView) web.findViewById(5)).getLastLoadedUrl());
	}

	@Test
	public void titleIsGivenOrLoadingThenThePagesCut() throws Exception {
		assertEquals("童装", title(TestSupport.openWeb("童装", "http://shop/a")));
		WebActivity web = TestSupport.openWeb("", "http://shop/a");
		assertEquals("加载中...", title(web));
		WebView view = (WebView) web.findViewById(5);
		shadowOf(view).getWebChromeClient().onReceivedTitle(view, "一二三四五六七八九十十一十二十三");
		assertEquals("一二三四五六七八九十十一...", title(web));
		TestSupport.call(view, "setTitle", "新标题");
		assertEquals("新标题", title(web));
	}

	@Test
	public void backSkipsARedirectAndClosesWithNoHistory() {
		WebActivity web = TestSupport.openWeb("t", "http://shop/a");
		WebView view = (WebView) web.findViewById(5);
		for (String url : new String[] {"http://shop/a", "http://s.click.taobao.com/x", "http://shop/item"}) {
			shadowOf(view).pushEntryToHistory(url);
		}
		web.findViewById(2).performClick();
		assertEquals("http://shop/a", view.getUrl());
		assertFalse(web.isFinishing());
		web.findViewById(2).performClick();
		assertTrue(web.isFinishing());
	}

	@Test
	public void backFromTheBridgeThreadGoesBackOnTheMainThread() throws Exception {
		WebActivity web = TestSupport.openWeb("t", "http://shop/a");
		WebView view = (WebView) web.findViewById(5);
		shadowOf(view).pushEntryToHistory("http://shop/a");
		shadowOf(view).pushEntryToHistory("http://shop/b");
		Object bridge = shadowOf(view).getJavascriptInterface("mamashaishai");
		Method back = bridge.getClass().getDeclaredMethod("back");
		back.setAccessible(true);
		// the WebView calls its bridge on a thread of its own, but its methods belong to the main thread
		Thread javaBridge = new Thread(() -> {
			try {
				back.invoke(bridge);
			} catch (ReflectiveOperationException e) {
				throw new IllegalStateException(e);
			}
		});
		javaBridge.start();
		javaBridge.join();
		assertEquals("http://shop/b", view.getUrl());
		TestSupport.idle();
		assertEquals("http://shop/a", view.getUrl());
	}

	@Test
	public void nonWebUrlStopsWithoutProgress() {
		WebActivity web = TestSupport.openWeb("t", "http://shop/a");
		WebView view = (WebView) web.findViewById(5);
		View progress = web.findViewById(4);
		shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
		shadowOf(view).getWebViewClient().onPageStarted(view, "tel:10086", null);
		assertEquals(View.GONE, progress.getVisibility());
		shadowOf(view).getWebViewClient().onPageStarted(view, "https://shop/b", null);
		assertEquals(View.VISIBLE, progress.getVisibility());
	}
}
