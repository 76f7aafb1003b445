/* Stand-in for the Alibaba Baichuan SDK's result of a paid trade. */
package com.alibaba.sdk.android.trade.model;

import java.util.List;

public class TradeResult {
	public List<Long> paySuccessOrders;
}
