/* Stand-in for the Alibaba Baichuan SDK's item to order. */
package com.alibaba.sdk.android.trade.model;

public class OrderItem {
	public String itemId;
	public String skuId;
	public int quantity;
}
