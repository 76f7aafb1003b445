package com.ralrera.babyclothes;

import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {
	private static String exec(String action, String args) throws Exception {
		TestSupport.launch();
		String secret = TestSupport.open(MainActivity.mainView);
		return TestSupport.exec(MainActivity.mainView, secret, "AnalyticsPlugin", action, args);
	}

	/** onEvent runs on Cordova's thread pool: waits up to 2 s for its log. */
	private static boolean logged(String msg) throws InterruptedException {
		for (int i = 0; i < 100; i++) {
			for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("MobclickAgent")) {
				if (item.msg.equals(msg)) return true;
			}
			Thread.sleep(20);
		}
		return false;
	}

	@Test
	public void trackPageSendsEvent() throws Exception {
		assertTrue(exec("trackPage", "[\"home\"]").contains("trackPage - page = home"));
		assertTrue(logged("event: home"));
	}

	@Test
	public void trackLabelEventSendsEvent() throws Exception {
		assertTrue(exec("trackLabelEvent", "[\"buy\",\"red\"]")
				.contains("trackLabelEvent action = buy; label = red"));
		assertTrue(logged("event: buy; label: red"));
	}

	@Test
	public void badCallsAnswerErrors() throws Exception {
		assertTrue(exec("trackLabelEvent", "[\"buy\"]").contains("F09 cb1 s"));
		assertTrue(exec("track", "[]").contains("F07 cb1 sInvalid action"));
	}
}
