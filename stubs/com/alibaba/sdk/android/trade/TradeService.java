/* Stand-in for what the Alibaba Baichuan SDK's trade services share: each logs what it was asked to show and answers unpaid, unless a test paid the next trade. */
package com.alibaba.sdk.android.trade;

import android.util.Log;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TradeResult;

import java.util.List;

abstract class TradeService {
	private static List<Long> paidOrders;

	/** Tests only: the next trade answers paid with these order ids. */
	public static void payNext(List<Long> orderIds) {
		paidOrders = orderIds;
	}

	static void answer(TradeProcessCallback callback, String asked) {
		Log.i("AlibabaSDK", asked);
		if (paidOrders == null) {
			callback.onFailure(1, "unpaid");
			return;
		}
		TradeResult result = new TradeResult();
		result.paySuccessOrders = paidOrders;
		paidOrders = null;
		callback.onPaySuccess(result);
	}
}
