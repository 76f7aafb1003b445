/* Stand-in for the Alibaba Baichuan SDK's item service: shows a Taobao page or an item's details. */
package com.alibaba.sdk.android.trade;

import android.app.Activity;

import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.webview.UiSettings;

import java.util.Map;

public class ItemService extends TradeService {
	/**
	 * Opens no page or item detail, unlike the SDK; each call only logs and answers through
	 * TradeService.
	 */
	public void showPage(Activity activity, TradeProcessCallback callback, UiSettings settings, String url) {
		answer(callback, "showPage url=" + url);
	}

	public void showItemDetailByItemId(Activity activity, TradeProcessCallback callback,
			UiSettings settings, long itemId, int itemType, Map<String, String> exParams) {
		answer(callback, "showItemDetail title=" + settings.title + " itemId=" + itemId + " type=" + itemType);
	}

	public void showTaokeItemDetailByItemId(Activity activity, TradeProcessCallback callback,
			UiSettings settings, long itemId, int itemType, Map<String, String> exParams,
			TaokeParams taokeParams) {
		answer(callback, "showTaokeItemDetail title=" + settings.title + " itemId=" + itemId
				+ " type=" + itemType + " pid=" + taokeParams.pid);
	}
}
