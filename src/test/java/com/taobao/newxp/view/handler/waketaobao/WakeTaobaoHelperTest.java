package com.taobao.newxp.view.handler.waketaobao;

import static com.taobao.newxp.view.handler.waketaobao.WakeTaobaoHelper.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;

import java.math.BigInteger;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;

@RunWith(RobolectricTestRunner.class)
public class WakeTaobaoHelperTest {
	static final String TB = "com.taobao.taobao", URL = "https://item.taobao.com/item.htm?id=1";
	Activity ctx;

	@Before
	public void setUp() {
		ctx = Robolectric.setupActivity(Activity.class);
		shadowOf(ctx.getApplication()).checkActivities(true);
		WakeConfigManager.getInstance().setConfig(null);
	}

	/** Taobao at this version, with activities for its launch and for https/taobao links. */
	void install(int version) {
		PackageInfo p = new PackageInfo();
		p.packageName = TB;
		p.versionCode = version;
		ShadowPackageManager pm = shadowOf(ctx.getPackageManager());
		pm.installPackage(p);
		ComponentName c = new ComponentName(TB, TB + ".Main");
		pm.addActivityIfNotPresent(c);
		for (String action : new String[] {Intent.ACTION_MAIN, Intent.ACTION_VIEW}) {
			IntentFilter f = new IntentFilter(action);
			f.addCategory(Intent.CATEGORY_DEFAULT);
			if (action == Intent.ACTION_VIEW) {
				f.addDataScheme("https");
				f.addDataScheme("taobao");
			}
			pm.addIntentFilterForActivity(c, f);
		}
	}

	boolean wake(long timestamp, WakeRule... rules) {
		ShadowLog.clear();
		WakeConfigManager.getInstance().setConfig(
				new WakeConfig(new ArrayList<WakeRule>(Arrays.asList(rules)), "" + timestamp, 60000));
		return canWake(URL, ctx);
	}

	boolean refreshed() {
		return !ShadowLog.getLogsForTag("WakeConfigManager").isEmpty();
	}

	@Test
	public void canWakeWithoutConfigAsksRefresh() {
		assertFalse(canWake(URL, ctx));
		assertTrue(refreshed());
	}

	@Test
	public void canWakeByFirstMatchingRule() {
		install(100);
		assertEquals(100, getTaobaoVersionCode(ctx));
		assertTrue(canHandleUrl(URL, ctx));
		long now = System.currentTimeMillis();
		String past = "" + (now - 60000), future = "" + (now + 60000);
		assertTrue(wake(now, new WakeRule("item", past, future, 100)));
		assertFalse(refreshed());
		assertFalse(wake(now, new WakeRule("item", future, "", NO_LIMIT)));
		assertFalse(wake(now, new WakeRule("item", "", past, ANY_VERSION)));
		assertFalse(wake(now, new WakeRule("item", "", "", 101), new WakeRule("taobao", "", "", 0)));
		assertFalse(wake(now, new WakeRule("tmall", "", "", 0)));
		assertTrue(wake(now - 61000, new WakeRule("taobao", "", "", 0)));
		assertTrue(refreshed());
	}

	@Test
	public void wakeOpensSignedLinkAndReports() throws Exception {
		install(100);
		assertTrue(wakeTaobao(URL, ctx));
		String link = shadowOf(ctx).getNextStartedActivity().getDataString();
		String head = "taobao://bee.m.taobao.com/w?url=" + URLEncoder.encode(URL, "utf-8") + "&p=";
		int s = link.indexOf("&s=");
		assertTrue(link.startsWith(head));
		assertTrue(URLDecoder.decode(link.substring(head.length(), s), "utf-8")
				.contains("&refer=" + ctx.getPackageName()));
		byte[] md5 = MessageDigest.getInstance("MD5").digest(link.substring(0, s).getBytes());
		assertEquals(String.format("%032x", new BigInteger(1, md5)), link.substring(s + 3));
		assertTrue(ShadowLog.getLogsForTag("ReportSender").get(0).msg.contains(link));
	}

	@Test
	public void collectLinkOrNoTaobaoOpensNothing() {
		assertFalse(wakeTaobao("alimamasdk://alimamasdk/itemCollect?itemId=1", ctx));
		assertFalse(wakeTaobao(URL, ctx));
		assertNull(shadowOf(ctx).getNextStartedActivity());
		assertTrue(ShadowLog.getLogsForTag("ReportSender").isEmpty());
		assertFalse(isTaobaoInstalled(ctx));
		assertFalse(canHandleUrl(URL, ctx));
		assertFalse(isTaobaoVersionAtLeast(ctx, ANY_VERSION));
		assertEquals(-1, getTaobaoVersionCode(ctx));
	}
}
