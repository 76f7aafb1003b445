package com.ralrera.babyclothes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ShareTest {
	@Test
	public void toastShowsText() throws Exception {
		TestSupport.launch();
		TestSupport.call(MainActivity.mainView, "toast", "你好");
		assertEquals("你好", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void checkverShowsAnswerUpdateStaysQuiet() throws Exception {
		TestSupport.launch();
		TestSupport.call(MainActivity.mainView, "update");
		assertNull(ShadowToast.getTextOfLatestToast());
		TestSupport.call(MainActivity.mainView, "checkver");
		assertEquals("已是最新版本", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void shareFromMainAnswersMainPage() throws Exception {
		TestSupport.launch();
		String secret = TestSupport.open(MainActivity.mainView);
		TestSupport.call(MainActivity.mainView, "share", "{title:'t',url:'http://localhost/',callback:'shared'}");
		assertTrue(TestSupport.poll(MainActivity.mainView, secret).contains("shared(200)"));
	}

	@Test
	public void shareFromWebAnswersWebPage() throws Exception {
		WebView view = TestSupport.openWeb("t", "http://localhost/").findViewById(5);
		TestSupport.call(view, "share", "{bad");
		assertTrue(ShadowLog.getLogsForTag("SocialShare").isEmpty());
		TestSupport.call(view, "share", "{title:'t'}");
		assertEquals("http://localhost/", shadowOf(view).getLastLoadedUrl());
		TestSupport.call(view, "share", "{title:'t',callback:'shared'}");
		assertEquals("javascript:shared(200);", shadowOf(view).getLastLoadedUrl());
	}
}
