/*
 * Stand-in for the Alimama ad SDK's view of a TanX handler slot: a plain placeholder that names
 * the slot; the slot becomes the pid of the SDK's shared info.
 */
package com.taobao.newxp.view.handler;

import android.content.Context;
import android.widget.TextView;

import com.taobao.newxp.controller.ExchangeDataService;

public class HandlerView extends TextView {
	public HandlerView(Context context, String slotId) {
		super(context);
		setText("TanX slot " + slotId);
		ExchangeDataService.getVerInfo().setPid(slotId);
	}
}
