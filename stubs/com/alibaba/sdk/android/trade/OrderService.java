/* Stand-in for the Alibaba Baichuan SDK's order service: shows the order page for items. */
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.OrderItem;
import com.alibaba.sdk.android.trade.model.TaokeParams;

import java.util.List;
import java.util.Map;

public class OrderService extends TradeService {
	/**
	 * Opens no order page, unlike the SDK; each call logs what was asked and answers through
	 * TradeService, unpaid unless a test paid the next trade.
	 */
	public void showOrder(Activity activity, TradeProcessCallback callback, List<OrderItem> orderItems) {
		StringBuilder asked = new StringBuilder("showOrder");
		for (OrderItem item : orderItems) {
			asked.append(" itemId=").append(item.itemId).append(" sku=").append(item.skuId)
					.append(" quantity=").append(item.quantity);
		}
		answer(callback, asked.toString());
	}

	public void showTaokeOrder(Activity activity, TradeProcessCallback callback, OrderItem item,
			TaokeParams taokeParams) {
		answer(callback, "showTaokeOrder itemId=" + item.itemId + " sku=" + item.skuId
				+ " quantity=" + item.quantity + " pid=" + taokeParams.pid);
	}

	public void showOrderWithSKU(Activity activity, TradeProcessCallback callback, String title,
			String openId, Map<String, String> exParams) {
		answer(callback, "showOrderWithSKU title=" + title + " openid=" + openId);
	}

	public void showTaoKeOrderWithSKU(Activity activity, TradeProcessCallback callback, String title,
			String openId, Map<String, String> exParams, TaokeParams taokeParams) {
		answer(callback, "showTaoKeOrderWithSKU title=" + title + " openid=" + openId + " pid=" + taokeParams.pid);
	}
}
