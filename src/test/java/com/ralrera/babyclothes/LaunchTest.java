package com.ralrera.babyclothes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ViewGroup;

import apiserver.ApiServer;
import com.alibaba.sdk.android.trade.TradeConfigs;
import com.ralrera.babyclothes.util.FileUtil;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

/** The start: MainActivity launched as the launcher launches it; prints what the launch did. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	private static List<Intent> shortcuts(Application app) {
		List<Intent> all = new ArrayList<Intent>(shadowOf(app).getBroadcastIntents());
		all.removeIf(i -> !"com.android.launcher.action.INSTALL_SHORTCUT".equals(i.getAction()));
		return all;
	}

	@Test
	public void launch() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		ApiServer.start(Uri.parse(app.getString(R.string.api_base_url)).getPort());
		int reports = ApiServer.received.size();
		ActivityController<MainActivity> first = TestSupport.launching();
		MainActivity main = first.get();
		String url = MainActivity.mainView.getUrl();
		System.out.println("page: " + url);
		assertEquals("file:///android_asset/www/index.html?channel=baby07", url);
		assertNotNull(shadowOf(MainActivity.mainView).getJavascriptInterface("mamashaishai"));
		assertEquals("babyclothes", FileUtil.loadString(main, "appname"));
		assertEquals("1.0", FileUtil.loadString(main, "version"));
		for (int i = 0; i < 100 && ApiServer.received.size() == reports; i++) {
			Thread.sleep(50);
		}
		System.out.println("api server took: " + ApiServer.received);
		assertEquals("/app/open?appname=babyclothes&version=1.0", ApiServer.received.get(reports));
		System.out.println("item detail view type: " + TradeConfigs.defaultItemDetailWebViewType);
		assertEquals("taobaoH5", TradeConfigs.defaultItemDetailWebViewType);
		List<ShadowLog.LogItem> sdk = ShadowLog.getLogsForTag("AlibabaSDK");
		System.out.println("Baichuan: " + sdk.get(0).msg + ", " + sdk.get(1).msg);
		assertEquals("session listener set", sdk.get(1).msg);

		List<Intent> shortcuts = shortcuts(app);
		System.out.println("shortcut broadcasts: " + shortcuts);
		assertEquals(1, shortcuts.size());
		Intent shortcut = shortcuts.get(0);
		assertEquals(app.getString(R.string.app_name), shortcut.getStringExtra(Intent.EXTRA_SHORTCUT_NAME));
		Intent.ShortcutIconResource icon = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE);
		assertEquals(app.getResources().getResourceName(R.drawable.icon), icon.resourceName);
		Intent back = shortcut.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);
		assertEquals(MainActivity.class.getName(), back.getComponent().getClassName());

		// The user leaves the app; Cordova's splash shows at the next launch, whatever ran before in this JVM.
		first.pause().stop().destroy();
		TestSupport.launch();
		assertEquals("no shortcut on the next run", 1, shortcuts(app).size());
		Dialog splash = ShadowDialog.getLatestDialog();
		System.out.println("splash showing: " + splash.isShowing());
		assertTrue(splash.isShowing());
		ViewGroup content = (ViewGroup) splash.findViewById(android.R.id.content);
		assertEquals(R.drawable.splash, shadowOf(content.getChildAt(0).getBackground()).getCreatedFromResId());
	}

	@Test
	public void noShortcutWhenAnOlderVersionRan() {
		Application app = RuntimeEnvironment.getApplication();
		app.getSharedPreferences("share", Context.MODE_PRIVATE).edit().putBoolean("isFirstRun", false).commit();
		TestSupport.launch();
		assertTrue(shortcuts(app).isEmpty());
		assertFalse(FileUtil.loadBoolean(app, "is_firstrun", true));
	}
}
