package com.ralrera.babyclothes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import com.alibaba.sdk.android.trade.ItemService;

import java.util.Arrays;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TaobaoTest {
	private WebView main;
	private String secret;

	@Before
	public void signedOut() throws Exception {
		TestSupport.launch();
		main = MainActivity.mainView;
		secret = TestSupport.open(MainActivity.mainView);
		TestSupport.call(main, "taeAction", "{\"type\":\"logout\"}");
		page();
	}

	private String page() throws Exception {
		return TestSupport.poll(MainActivity.mainView, secret);
	}

	private static WebView web() {
		return (WebView) TestSupport.openWeb("t", "about:blank").findViewById(5);
	}

	private static String asked() {
		List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("AlibabaSDK");
		return logs.get(logs.size() - 1).msg;
	}

	@Test
	public void signInAndOutReachThePage() throws Exception {
		assertEquals("", TestSupport.call(main, "getSession"));
		TestSupport.call(main, "taeAction", "{\"type\":\"login\"}");
		assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
		String session = (String) TestSupport.call(main, "getSession");
		assertTrue(session, session.contains("\"nick\":\"standin\""));
		assertTrue(page().contains("TaobaoTAE.logged(" + session + ")"));

		TestSupport.call(main, "taeAction", "{\"type\":\"logout\"}");
		assertEquals("成功退出", ShadowToast.getTextOfLatestToast());
		assertTrue(page().contains("TaobaoTAE.logout()"));
		assertEquals("", TestSupport.call(main, "getSession"));
	}

	@Test
	public void webActivitySignsInForMainPage() throws Exception {
		WebView web = web();
		assertEquals("", TestSupport.call(web, "getSession"));
		TestSupport.call(web, "taeAction", "{\"type\":\"login\"}");
		String session = (String) TestSupport.call(web, "getSession");
		assertTrue(session, session.contains("\"nick\":\"standin\""));
		assertTrue(page().contains("TaobaoTAE.logged(" + session + ")"));
	}

	@Test
	public void browserBridgeAnswersOnlyTheOriginItWasOpenedFor() throws Exception {
		TestSupport.call(main, "taeAction", "{\"type\":\"login\"}");
		WebActivity browser = TestSupport.openWeb("t", "http://shop/a");
		WebView web = (WebView) browser.findViewById(5);
		TestSupport.call(web, "openLink", "http://other/y");
		WebView link = (WebView) TestSupport.openWeb(shadowOf(browser).getNextStartedActivity()).findViewById(5);
		assertEquals("", TestSupport.call(link, "getSession"));
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://other/x", null);
		assertEquals("", TestSupport.call(web, "getSession"));
		shadowOf(web).getWebViewClient().onPageStarted(web, "http://shop/b", null);
		assertTrue(((String) TestSupport.call(web, "getSession")).contains("standin"));
	}

	@Test
	public void tradeCallsReachTheStandIn() throws Exception {
		TestSupport.call(main, "showTaoKeItemDetail", "{\"itemId\":\"42\"}");
		assertEquals("showTaokeItemDetail title=商品详情 itemId=42 type=1 pid=YOUR_TAOKE_PID", asked());
		TestSupport.call(main, "taeAction", "{\"type\":\"cart\"}");
		assertEquals("showPage url=http://d.m.taobao.com/my_bag.htm", asked());
		TestSupport.call(main, "showOrder", "{\"itemId\":\"5\",\"skuId\":\"6\"}");
		assertEquals("showOrder itemId=5 sku=6 quantity=1", asked());
		TestSupport.call(main, "showTaoKeOrder", "{\"itemId\":\"5\",\"pid\":\"p\"}");
		assertEquals("showTaokeOrder itemId=5 sku= quantity=1 pid=p", asked());
		WebView web = web();
		TestSupport.call(web, "showTaoKeOrder", "{\"itemId\":\"5\",\"skuId\":\"6\",\"quantity\":\"2\",\"pid\":\"p\"}");
		assertEquals("showTaokeOrder itemId=5 sku=6 quantity=2 pid=p", asked());
		TestSupport.call(web, "showTaoKeOrderWithSKU", "{\"openid\":\"o\",\"title\":\"t\",\"pid\":\"p\"}");
		assertEquals("showTaoKeOrderWithSKU title=t openid=o pid=p", asked());
		assertTrue(!page().contains("onPaySuccess"));
	}

	@Test
	public void paidTellsThePage() throws Exception {
		TestSupport.call(main, "taeAction", "{\"type\":\"login\"}");
		ItemService.payNext(Arrays.asList(7L, 8L));
		TestSupport.call(main, "showItemDetail", "{\"itemId\":\"42\",\"title\":\"t\",\"n\":1}");
		assertTrue(page().contains("TaobaoTAE.onPaySuccess('showItemDetail',[7, 8],{\"itemId\":\"42\",\"n\":1},\"standin\")"));

		ItemService.payNext(Arrays.asList(9L));
		TestSupport.call(web(), "showPage", "{\"url\":\"u\",\"callback\":\"cb\"}");
		assertTrue(page().contains("cb('showPage',[9],{\"url\":\"u\"},\"standin\")"));
	}
}
