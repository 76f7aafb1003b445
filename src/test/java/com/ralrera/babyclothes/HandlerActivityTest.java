package com.ralrera.babyclothes;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HandlerActivityTest {
	@Test
	public void showTanXShowsTheSlot() throws Exception {
		MainActivity main = TestSupport.launch();
		TestSupport.call(MainActivity.mainView, "showTanX");
		Intent intent = shadowOf(main).getNextStartedActivity();
		assertEquals(HandlerActivity.class.getName(), intent.getComponent().getClassName());
		HandlerActivity screen = Robolectric.buildActivity(HandlerActivity.class, intent).setup().get();
		TextView slot = (TextView) shadowOf(screen).getContentView();
		assertTrue(slot.getText().toString().contains(MainActivity.SLOT_ID_HANDLER));
	}
}
