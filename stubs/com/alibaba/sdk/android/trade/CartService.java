/* Stand-in for the Alibaba Baichuan SDK's cart service: shows the cart or adds an item to it. */
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;

import java.util.Map;

public class CartService extends TradeService {
	/**
	 * Opens no cart page, unlike the SDK; each method here only answers through TradeService.
	 */
	public void showCart(Activity activity, TradeProcessCallback callback) {
		answer(callback, "showCart");
	}

	public void addItem2Cart(Activity activity, TradeProcessCallback callback, String title,
			String openId, Map<String, String> exParams) {
		answer(callback, "addItem2Cart title=" + title + " openid=" + openId);
	}

	public void addTaoKeItem2Cart(Activity activity, TradeProcessCallback callback, String title,
			String openId, Map<String, String> exParams, TaokeParams taokeParams) {
		answer(callback, "addTaoKeItem2Cart title=" + title + " openid=" + openId + " pid=" + taokeParams.pid);
	}
}
