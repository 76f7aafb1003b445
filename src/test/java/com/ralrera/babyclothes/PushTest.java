package com.ralrera.babyclothes;

import static com.ralrera.babyclothes.MainActivity.mainView;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.net.Uri;

import com.renvovia.plugins.PushPlugin;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	private static final String REG = "[{\"ecb\":\"onN\",\"token\":\"onT\",\"scheme\":\"onS\"}]";

	private static Intent tapped(String value) {
		MiPushMessage m = new MiPushMessage();
		m.setExtra(Collections.singletonMap("k", value));
		return new Intent(RuntimeEnvironment.getApplication(), MainActivity.class)
				.putExtra("key_message", m);
	}

	private static String exec(String secret, String action, String args) throws Exception {
		return TestSupport.exec(mainView, secret, "PushPlugin", action, args);
	}

	@Test
	public void tappedPushReachesEcb() throws Exception {
		MainActivity a = TestSupport.launch(tapped("a%20b"));
		String s = TestSupport.open(mainView);
		exec(s, "register", REG);
		String out = exec(s, "getpendingnotifications", "[]");
		assertTrue(out, out.contains(
				"onN({\"action\":\"click\",\"custom_content\":\"{\\\"k\\\":\\\"a b\\\"}\"})"));
		a.onNewIntent(tapped("c%2Bd"));
		out = TestSupport.poll(mainView, s);
		assertTrue(out, out.contains("onN({") && out.contains("c+d"));
	}

	@Test
	public void pluginCallsAnswerOk() throws Exception {
		TestSupport.launch();
		String s = TestSupport.open(mainView);
		String[][] calls = { { "register", REG }, { "unregister", "[]" },
				{ "getpendingnotifications", "[]" } };
		for (String[] c : calls) {
			String out = exec(s, c[0], c[1]);
			assertTrue(c[0] + ": " + out, out.contains("S01 cb1 s"));
		}
	}

	@Test
	public void tokenReachesPage() throws Exception {
		// no page registered, no token kept, no id yet: the launch must register
		new PushPlugin().onDestroy();
		PushPlugin.setToken(null);
		MiPushClient.regId = null;
		TestSupport.launch();
		String s = TestSupport.open(mainView);
		String out = exec(s, "register", REG);
		assertTrue(out, out.contains("onT({\"regId\":\"" + MiPushClient.regId + "\"})"));
	}

	@Test
	public void schemeLinkReachesPage() throws Exception {
		MainActivity a = TestSupport.launch();
		String s = TestSupport.open(mainView);
		exec(s, "register", REG);
		a.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("baby07clothes://item?id=1")));
		String out = TestSupport.poll(mainView, s);
		assertTrue(out, out.contains("onS(\"baby07clothes:\\/\\/item?id=1\")"));
		a.onNewIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("http://shop.example/")));
		assertFalse(TestSupport.poll(mainView, s).contains("onS("));
	}

	@Test
	public void pageSettingsReachPushClient() throws Exception {
		TestSupport.launch();
		TestSupport.call(mainView, "setAlias", "u1");
		TestSupport.call(mainView, "setTag", "t1");
		TestSupport.call(mainView, "setAcceptTime", "08:00-22:30");
		assertEquals("u1", MiPushClient.alias);
		assertEquals("t1", MiPushClient.topic);
		assertArrayEquals(new int[] { 8, 0, 22, 30 }, MiPushClient.acceptTime);
		MiPushClient.acceptTime = null;
		for (String bad : new String[] { "8-22", "24:00-25:00", "" })
			TestSupport.call(mainView, "setAcceptTime", bad);
		assertNull(MiPushClient.acceptTime);
	}
}
