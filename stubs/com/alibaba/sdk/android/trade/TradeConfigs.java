/* Stand-in for the Alibaba Baichuan SDK's trade settings. */
package com.alibaba.sdk.android.trade;

public class TradeConfigs {
	public static String defaultItemDetailWebViewType;
}
