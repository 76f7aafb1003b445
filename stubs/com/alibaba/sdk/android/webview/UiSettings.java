/* Stand-in for the Alibaba Baichuan SDK's settings of its web view. */
package com.alibaba.sdk.android.webview;

public class UiSettings {
	public String title;
}
