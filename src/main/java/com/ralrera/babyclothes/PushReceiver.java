package com.ralrera.babyclothes;

import android.content.Context;
import android.util.Log;

import com.renvovia.plugins.PushPlugin;
import com.xiaomi.mipush.sdk.PushMessageReceiver;

import org.json.JSONException;
import org.json.JSONObject;

public class PushReceiver extends PushMessageReceiver {
	protected static final String TAG = "PushReceiver";

	@Override
	public void onRegister(Context context, String regId) {
		Log.d(TAG, "onRegister: " + regId);
		try {
			JSONObject json = new JSONObject();
			json.put("regId", regId);
			//页面已注册则立即发送，否则暂存到下次注册
			if(PushPlugin.isActive())PushPlugin.sendToken(json);
			else PushPlugin.setToken(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
