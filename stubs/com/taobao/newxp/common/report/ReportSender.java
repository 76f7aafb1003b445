/*
 * Stand-in for the Alimama ad SDK's report sender: there is no ad server, so a report is
 * logged under the tag "ReportSender".
 */
package com.taobao.newxp.common.report;

import android.content.Context;
import android.util.Log;

import com.taobao.newxp.common.report.model.ReportEntry;

public class ReportSender {
	private static final ReportSender instance = new ReportSender();

	public static ReportSender getInstance() {
		return instance;
	}

	public void send(Context context, ReportEntry entry) {
		Log.i("ReportSender", "report " + entry.type + "/" + entry.action + ": " + entry.url);
	}
}
