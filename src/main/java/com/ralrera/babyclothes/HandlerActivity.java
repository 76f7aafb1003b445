package com.ralrera.babyclothes;

import android.app.Activity;
import android.os.Bundle;

import com.taobao.newxp.view.handler.HandlerView;

/**
 * The TanX "handler" ad screen: shows the ad slot MainActivity.SLOT_ID_HANDLER through the
 * Alimama ad SDK.
 * */
public class HandlerActivity extends Activity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(new HandlerView(this, MainActivity.SLOT_ID_HANDLER));
	}
}
