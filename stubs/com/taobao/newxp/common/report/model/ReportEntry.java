/* Stand-in for the Alimama ad SDK's report entry: its type, action and url. */
package com.taobao.newxp.common.report.model;

public class ReportEntry {
	public final int type;
	public final int action;
	public String url;

	public ReportEntry(int type, int action) {
		this.type = type;
		this.action = action;
	}
}
