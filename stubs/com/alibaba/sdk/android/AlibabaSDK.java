/* Stand-in for the Alibaba Baichuan SDK's entry point: starts at once and hands out one instance of each service. */
package com.alibaba.sdk.android;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.trade.CartService;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.OrderService;

import java.util.HashMap;
import java.util.Map;

public class AlibabaSDK {
	private static final Map<Class<?>, Object> services = new HashMap<Class<?>, Object>();

	static {
		services.put(LoginService.class, new LoginService());
		services.put(CartService.class, new CartService());
		services.put(ItemService.class, new ItemService());
		services.put(OrderService.class, new OrderService());
	}

	/**
	 * Always succeeds on the next main-looper turn and never calls onFailure, while the SDK's own
	 * init does real setup and can fail.
	 */
	public static void asyncInit(Context context, final InitResultCallback callback) {
		new Handler(Looper.getMainLooper()).post(new Runnable() {
			@Override
			public void run() {
				Log.i("AlibabaSDK", "init done");
				callback.onSuccess();
			}
		});
	}

	public static <T> T getService(Class<T> type) {
		return type.cast(services.get(type));
	}
}
