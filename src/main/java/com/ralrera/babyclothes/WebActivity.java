/*
 * Shows a web page inside the app with a toolbar of back button, title and progress spinner above
 * a WebView, all built in code by onCreate. The WebView and Chrome clients record the page now
 * shown in pageUrl and drive the spinner and header text. A JavaScript bridge lets that page close
 * or navigate the screen, open further instances of this activity, send toast and share requests
 * to a ShareHandler, and reach Alibaba SDK login, cart, item and order screens. The bridge methods
 * that reach the session, cart, item or order screens first compare the current page's origin with
 * trustedOrigin, which is fixed once in onCreate. Purchase and login results go to static
 * MainActivity methods, and Umeng analytics is told of each resume and pause.
 */
package com.ralrera.babyclothes;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieSyncManager;
import android.webkit.JavascriptInterface;
import android.webkit.WebBackForwardList;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.session.model.User;
import com.alibaba.sdk.android.trade.CartService;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.OrderService;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.OrderItem;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.webview.UiSettings;
import com.ralrera.babyclothes.util.FileUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The lint suppression covers the addJavascriptInterface call in onCreate.
 */
@SuppressLint("JavascriptInterface")
public class WebActivity extends Activity {
	protected static final String TAG = "WebActivity";
	/**
	 * Passed to both MobclickAgent.onPageStart and onPageEnd so the two calls refer to the same
	 * page.
	 */
	private final String mPageName = "Web";
	private RelativeLayout toolbar;
	private TextView mHeadTitle;
	private ProgressBar mProgressbar;
	/**
	 * Stays empty unless the intent carries a non-empty title; when empty, the header starts with
	 * TITLE_LOADING so the page's own title can replace it.
	 */
	private String titleLabel = "";
	/**
	 * Used as UiSettings.title for the SDK item-detail screens, not for this activity's own
	 * header.
	 */
	protected static final String TITLE_DEFAULT = "商品详情";
	/**
	 * Also a marker: onReceivedTitle only rewrites the header while it still shows exactly this
	 * text, so after the first replacement later page titles leave the header alone.
	 */
	private static final String TITLE_LOADING = "加载中...";

	private WebView inAppWebView;
	/** The bridge answers only pages of this origin; pageUrl is the page now shown. */
	private String trustedOrigin;
	/**
	 * Written by onPageStarted and read by bridge methods through isTrustedPage; bridge methods
	 * run on a WebView background thread, so volatile makes the latest write visible to them.
	 */
	private volatile String pageUrl;

	/**
	 * Created on the first toast or share call and reused for both after that.
	 */
	private ShareHandler mHandler = null;

	/**
	 * Stops loading of non http/https/file URLs; for the others notes the page
	 * now shown and shows the progress bar while it loads.
	 * */
	public class InAppBrowserClient extends WebViewClient {
		/**
		 * A URL whose scheme isn't http, https or file is stopped and pageUrl keeps its previous
		 * value, so trust checks still refer to the last accepted page; for example a tel: link is
		 * stopped, while an https page becomes pageUrl and shows the spinner.
		 */
		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (!(url.startsWith("http:") || url.startsWith("https:") || url
					.startsWith("file:"))) {
				view.stopLoading();
			} else {
				pageUrl = url;
				mProgressbar.setVisibility(View.VISIBLE);
			}
		}

		/**
		 * On a load error the spinner is hidden here, since onProgressChanged hides it only when
		 * progress equals 100.
		 */
		@Override
		public void onReceivedError(WebView view, int errorCode,
				String description, String failingUrl) {
			super.onReceivedError(view, errorCode, description, failingUrl);
			mProgressbar.setVisibility(View.GONE);
		}

	}

	/**
	 * Hides the progress bar when loading completes and takes over the page
	 * title while the header still shows the loading text.
	 * */
	public class InAppChromeClient extends WebChromeClient {

		/**
		 * Only the value 100 matters; any lower progress leaves the indeterminate spinner as it
		 * is.
		 */
		public void onProgressChanged(WebView view, int progress) {
			super.onProgressChanged(view, progress);
			if (progress == 100) {
				mProgressbar.setVisibility(View.GONE);
			}
		}

		@Override
		public void onReceivedTitle(WebView view, String title) {
			super.onReceivedTitle(view, title);
			// True only when the intent gave no title and nothing has set the header yet; the
			// title is shortened by setHeadTitle.
			if (mHeadTitle.getText().equals(TITLE_LOADING)) {
				setHeadTitle(title);
			}
		}
	}

	/**
	 * Reads the url, title and origin extras, then builds a vertical layout of the toolbar above
	 * the WebView, sets up clients, settings and the bridge, and loads the URL.
	 */
	@Override
	@SuppressLint("SetJavaScriptEnabled")
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get all of the parameters passed to our web activity
		String url = getIntent().getStringExtra("url");
		String title = getIntent().getStringExtra("title");
		String origin = getIntent().getStringExtra("origin");
		// An explicit origin extra wins, so pages opened through openWeb or openLink keep the
		// opener's trusted origin even when their own URL has a different one; without it the
		// origin comes from the URL being opened.
		trustedOrigin = origin != null ? origin : originOf(url);
		// Seeded with the start URL so trust checks answer correctly before the first
		// onPageStarted callback.
		pageUrl = url;
		if (!TextUtils.isEmpty(title)) {
			titleLabel = title;
		}

		// Construct the layout of this activity
		LinearLayout main = new LinearLayout(this);
		main.setOrientation(LinearLayout.VERTICAL);

		// Add the top control menu bar
		toolbar = new RelativeLayout(this);
		// Toolbar is full width and 44 dp high; the back button uses the same 44 dp square.
		toolbar.setLayoutParams(new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT, dpToPixels(44)));
		toolbar.setHorizontalGravity(Gravity.LEFT);
		toolbar.setVerticalGravity(Gravity.TOP);
		toolbar.setBackgroundColor(Color.parseColor("#ffffff"));
		toolbar.setId(1);

		// Add the back button
		ImageView mBack = new ImageView(this);
		RelativeLayout.LayoutParams backLayoutParams = new RelativeLayout.LayoutParams(
				dpToPixels(44), dpToPixels(44));
		backLayoutParams.addRule(RelativeLayout.ALIGN_LEFT);
		mBack.setLayoutParams(backLayoutParams);
		mBack.setClickable(true);
		mBack.setImageResource(R.drawable.btn_back);
		mBack.setId(2);
		mBack.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				goBack();
			}
		});

		mHeadTitle = new TextView(this);
		RelativeLayout.LayoutParams textLayoutParams = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.WRAP_CONTENT,
				RelativeLayout.LayoutParams.WRAP_CONTENT);
		// CENTER_IN_PARENT centres the title both ways, whatever the widths of the back button and
		// spinner.
		textLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		textLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		mHeadTitle.setLayoutParams(textLayoutParams);
		mHeadTitle.setTextAppearance(getApplicationContext(), R.style.Title);
		mHeadTitle.setId(3);
		Log.d(TAG, "titleLabel.length():" + titleLabel.length());
		// A supplied title is shown as given, without the 12-unit shortening that setHeadTitle
		// applies.
		if (titleLabel.length() > 0) {
			mHeadTitle.setText(titleLabel);
		} else {
			mHeadTitle.setText(TITLE_LOADING);
		}

		// Add the process bar
		mProgressbar = new ProgressBar(this);
		RelativeLayout.LayoutParams pbLayoutParams = new RelativeLayout.LayoutParams(
				dpToPixels(30), dpToPixels(30));
		// The spinner sits at the right edge, vertically centred, 5 dp in from the edge.
		pbLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		pbLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		pbLayoutParams.setMargins(0, 0, dpToPixels(5), 0);
		mProgressbar.setLayoutParams(pbLayoutParams);
		mProgressbar.setIndeterminate(true);
		mProgressbar.setIndeterminateDrawable(getResources().getDrawable(R.drawable.img_progress));
		mProgressbar.setId(4);

		// The web view object
		inAppWebView = new WebView(this);
		inAppWebView.setLayoutParams(new LinearLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT));

		inAppWebView.setWebChromeClient(new InAppChromeClient());

		// Intercept navigation for this webview
		WebViewClient client = new InAppBrowserClient();
		inAppWebView.setWebViewClient(client);

		// Set the other web settings for this webview
		WebSettings settings = inAppWebView.getSettings();
		// JavaScript must be on for the page to call the bridge registered below.
		settings.setJavaScriptEnabled(true);
		settings.setJavaScriptCanOpenWindowsAutomatically(true);
		settings.setBuiltInZoomControls(true);
		settings.setPluginState(WebSettings.PluginState.ON);

		// JavaScript 接口
		settings.setDomStorageEnabled(true);
		// Registered before loadUrl, because an added interface object only becomes visible to
		// pages loaded after it is added.
		inAppWebView.addJavascriptInterface(new JavaScriptInterface(this),
				"mamashaishai");

		// Load the web page
		inAppWebView.loadUrl(url);
		inAppWebView.setId(5);
		inAppWebView.getSettings().setLoadWithOverviewMode(true);
		inAppWebView.getSettings().setUseWideViewPort(true);

		// Add the back button, title and progress bar to our menu bar
		CookieSyncManager.createInstance(this);
		CookieSyncManager.getInstance().sync();
		inAppWebView.requestFocus();
		inAppWebView.requestFocusFromTouch();
		toolbar.addView(mBack);
		toolbar.addView(mHeadTitle);
		toolbar.addView(mProgressbar);

		// Add our menu and webview to our main view
		main.addView(toolbar);
		main.addView(inAppWebView);

		// Display our main view to the user
		setContentView(main);
	}

	/**
	 * Convert a value in dip to pixels
	 * 
	 * @param dipValue
	 *            The dip value to convert
	 * @return The converted pixel value
	 */
	private int dpToPixels(int dipValue) {
		// Scales by the display density and truncates toward zero: 44 dp at density 2.0 gives 88
		// px, and 30 dp at density 1.33 gives 39.9, stored as 39.
		int value = (int) TypedValue.applyDimension(
				TypedValue.COMPLEX_UNIT_DIP, dipValue, getResources()
						.getDisplayMetrics());
		return value;
	}

	/**
	 * Keeps only scheme and authority, so URLs that differ only in path, query or fragment share
	 * an origin, while a different scheme or port gives a different one; a missing part becomes
	 * the text null, and the result itself is never null.
	 */
	private static String originOf(String url) {
		Uri uri = Uri.parse(url == null ? "" : url);
		return uri.getScheme() + "://" + uri.getAuthority();
	}

	/**
	 * Looks at the page shown at the moment of the call, so a bridge call is judged by whatever
	 * page pageUrl names then; comparison is exact and case-sensitive.
	 */
	private boolean isTrustedPage() {
		return trustedOrigin.equals(originOf(pageUrl));
	}

	/**
	 * Re-applies the centring rule before setting the shortened text, so a longer or shorter title
	 * stays centred in the toolbar.
	 */
	private void setHeadTitle(String title) {
		RelativeLayout.LayoutParams localLayoutParams = (RelativeLayout.LayoutParams) this.mHeadTitle
				.getLayoutParams();
		localLayoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
		this.mHeadTitle.setLayoutParams(localLayoutParams);
		String text = subString(title, 12, "...");
		this.mHeadTitle.setText(text);
	}

	/**
	 * Takes characters while a width count stays below length times two, counting 1 for a
	 * character that encodes to one byte in the default charset and 2 otherwise, and appends
	 * endWith when that count is below the GBK byte length of the whole text; text must be
	 * non-null.
	 */
	public static String subString(String text, int length, String endWith) {
		int textLength = text.length();
		int byteLength = 0;
		StringBuffer returnStr = new StringBuffer();
		// With length 12 the limit is 24: a 30-letter ASCII title keeps 24 letters and gains the
		// suffix, since 24 is less than 30 GBK bytes; a title of 5 Chinese characters counts 10,
		// equal to its 10 GBK bytes, so it is returned unchanged.
		for (int i = 0; (i < textLength) && (byteLength < length * 2); i++) {
			String str_i = text.substring(i, i + 1);
			if (str_i.getBytes().length == 1) {
				byteLength++;
			} else {
				byteLength += 2;
			}
			returnStr.append(str_i);
		}
		try {
			// If GBK can't be used the exception is only printed and no suffix is added.
			if (byteLength < text.getBytes("GBK").length) {
				returnStr.append(endWith);
			}
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return returnStr.toString();
	}

	/**
	 * Looks at the entry just before the current one: if its URL contains the host named below it
	 * is skipped by going back two steps, or the activity closes when the list has two entries or
	 * fewer; for example with history A, that host, B and B current, size 3 leads back to A.
	 */
	private void goBack() {
		if (inAppWebView.canGoBack()) {
			WebBackForwardList mWebBackForwardList = inAppWebView
					.copyBackForwardList();
			String url = mWebBackForwardList.getItemAtIndex(
					mWebBackForwardList.getCurrentIndex() - 1).getUrl();
			if (url.contains("s.click.taobao.com")) {
				if (mWebBackForwardList.getSize() > 2) {
					inAppWebView.goBackOrForward(-2);
				} else {
					finish();
				}
			} else {
				inAppWebView.goBack();
			}
		} else {
			// With no history left the back button closes the screen.
			finish();
		}
	}

	/*
	 * this is an override method to capture the back key, which we want the be
	 * navigated through our webview first
	 * 
	 * (non-Javadoc)
	 * 
	 * @see android.app.Activity#onKeyDown(int, android.view.KeyEvent)
	 */
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed (true) only when the WebView has history, and then goes through goBack;
		// any other key, or back with no history, gets the default Activity handling.
		boolean keepProcessing = true;
		if ((keyCode == KeyEvent.KEYCODE_BACK) && inAppWebView.canGoBack()) {
			goBack();
			keepProcessing = true;
		} else {
			keepProcessing = super.onKeyDown(keyCode, event);
		}

		return keepProcessing;
	}

	/**
	 * Every finish, including the one from the bridge's close and from goBack, plays the
	 * slide-right transition; overridePendingTransition has to come straight after super.finish()
	 * to apply to this exit.
	 */
	@Override
	public void finish() {
		super.finish();
		overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(mPageName); // 统计页面
		MobclickAgent.onResume(this); // 统计时长
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(mPageName);
		MobclickAgent.onPause(this);
	}

	/**
	 * The WebView is stopped, cleared and detached from its parent (which removes every child of
	 * that parent) before destroy(), then set to null so shareBack does nothing afterwards.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (inAppWebView != null) {
			inAppWebView.stopLoading();
			inAppWebView.clearView();
			if (inAppWebView.getParent() != null) {
				((ViewGroup) inAppWebView.getParent()).removeAllViews();
			}
			inAppWebView.removeAllViews();
			inAppWebView.destroy();
			inAppWebView = null;
		}
	}

	/**
	 * Runs a function in the current page by loading a javascript: URL; for callback onShare and
	 * status 1 the loaded text is javascript:onShare(1); and callback is inserted verbatim.
	 */
	public void shareBack(String callback, int status) {
		String _d = "javascript:" + callback + "(" + String.valueOf(status)
				+ ");";
		if (inAppWebView != null) {
			inAppWebView.loadUrl(_d);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// The Alibaba callback context only sees results that carry an Intent, while the Umeng SSO
		// handler below gets every result, including null data.
		if (data != null) {
			CallbackContext.onActivityResult(requestCode, resultCode, data);
		}

		UmengShare.AuthorizeSSO(requestCode, resultCode, data);
	}

	/**
	 * jsoninterface
	 */
	private class JavaScriptInterface {
		/**
		 * The activity itself; used to create the ShareHandler and as the source of the Intents
		 * that open new pages.
		 */
		Context mContext;

		JavaScriptInterface(Context context) {
			mContext = context;
		}

		/**
		 * Calls finish directly from the calling thread, with no runOnUiThread step.
		 */
		@JavascriptInterface
		public void close() {
			finish();
		}

		/**
		 * goBack reads the WebView history, so it is posted to the UI thread instead of running on
		 * the bridge thread.
		 */
		@JavascriptInterface
		public void back() {
			runOnUiThread(new Runnable() {
				public void run() {
					goBack();
				}
			});
		}

		/**
		 * Unlike onReceivedTitle, this sets the header whatever it shows, still shortened to 12
		 * units.
		 */
		@JavascriptInterface
		public void setTitle(final String title) {
			runOnUiThread(new Runnable() {
				public void run() {
					setHeadTitle(title);
				}
			});
		}

		/**
		 * Wraps the message as action toast and jsonString in a JSONObject, sends it as
		 * Message.obj to mHandler, and leaves handling to ShareHandler.
		 */
		@JavascriptInterface
		public void toast(String msg) {
			try {
				JSONObject obj = new JSONObject();
				obj.put("action", "toast");
				obj.put("jsonString", msg);
				Message message = Message.obtain();
				message.obj = obj;
				if (mHandler == null) {
					mHandler = new ShareHandler(mContext);
				}
				mHandler.sendMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * The page's JSON string is passed on unparsed, tagged with action share and from web.
		 */
		@JavascriptInterface
		public void share(String jsonString) {
			try {
				JSONObject obj = new JSONObject();
				obj.put("action", "share");
				obj.put("from", "web");
				obj.put("jsonString", jsonString);
				Message message = Message.obtain();
				message.obj = obj;
				if (mHandler == null) {
					mHandler = new ShareHandler(mContext);
				}
				mHandler.sendMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Missing title or url keys become empty strings through optString; malformed JSON is only
		 * printed; the new screen inherits this screen's trusted origin and slides in from the
		 * left.
		 */
		@JavascriptInterface
		public void openWeb(String jsonString) {
			try {
				final String title;
				final String url;
				JSONObject obj = new JSONObject(jsonString);
				title = obj.optString("title");
				url = obj.optString("url");
				Handler wHandler = new Handler();
				wHandler.post(new Runnable() {

					public void run() {
						Intent intent = new Intent();
						intent.putExtra("title", title);
						intent.putExtra("url", url);
						intent.putExtra("origin", trustedOrigin);
						intent.setClass(mContext, WebActivity.class);
						startActivity(intent);
						overridePendingTransition(android.R.anim.slide_in_left,
				                android.R.anim.slide_out_right);
					}
				});
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}
		
		/**
		 * An empty title makes the new screen start with TITLE_LOADING and take the page's own
		 * title; the origin is passed on as in openWeb.
		 */
		@JavascriptInterface
		public void openLink(String url) {
			final String _url = url;
			Handler wHandler = new Handler();
			wHandler.post(new Runnable() {
				public void run() {
					Intent intent = new Intent();
					intent.putExtra("title", "");
					intent.putExtra("url", _url);
					intent.putExtra("origin", trustedOrigin);
					intent.setClass(mContext, WebActivity.class);
					startActivity(intent);
	                overridePendingTransition(R.anim.push_left_in,
		                    R.anim.push_left_out);
				}
			});
		}
		
		@JavascriptInterface
		public void openTao(String url) {
			// Runs only for a non-blank URL on a trusted page, and passes an empty context string
			// to showPageTao.
			if (!FileUtil.isNull(url) && isTrustedPage()) {
				showPageTao(url, "");
			}
		}
		
		@JavascriptInterface
		public String getSession() {
			// Returns the empty string when no one is logged in or the page is not trusted;
			// otherwise a JSON object with id, nick and avatarUrl of the logged-in user.
			String strSession = "";
			LoginService loginService = AlibabaSDK
					.getService(LoginService.class);
			Session session = loginService.getSession();
			if (session.isLogin() && isTrustedPage()) {
				User taoUser = session.getUser();
				try {
					JSONObject _json = new JSONObject();
					_json.put("id", taoUser.id);
					_json.put("nick", taoUser.nick);
					_json.put("avatarUrl", taoUser.avatarUrl);
					strSession = _json.toString();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			return strSession;
		}
		
		/**
		 * Dispatches on the JSON type field; an unknown or missing type does nothing.
		 */
		@JavascriptInterface
		public void taeAction(String jsonString) {
			if (!isTrustedPage()) {
				return;
			}
			try {
				String url = null;
				JSONObject obj = new JSONObject(jsonString);
				String action = obj.optString("type");
				// Four types map to fixed mobile pages opened through showPageTao; the cart type
				// opens a page, while showCart opens the SDK cart screen.
				if ("delivery".equals(action)) {
					url = "http://tm.m.taobao.com/order_list.htm?statusId=5";
				} else if ("cart".equals(action)) {
					url = "http://d.m.taobao.com/my_bag.htm";
				} else if ("order".equals(action)) {
					url = "http://tm.m.taobao.com/order_list.htm?statusId=4";
				} else if ("favorite".equals(action)) {
					url = "http://h5.m.taobao.com/fav/index.htm";
				}
				// url stays null for all other types, so control falls through to the showCart,
				// logout and login checks.
				if (!FileUtil.isNull(url)) {
					showPageTao(url, jsonString);
				} else if ("showCart".equals(action)) {
					showCart();
				} else if ("logout".equals(action)) {
					logout();
				} else if ("login".equals(action)) {
					showLogin();
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Opens the url field of the JSON through showPageTao on a trusted page; a missing or
		 * blank url does nothing.
		 */
		@JavascriptInterface
		public void showPage(String jsonString) {
			if (!isTrustedPage()) {
				return;
			}
			try {
				final String url;
				JSONObject obj = new JSONObject(jsonString);
				url = obj.optString("url");
				if (!FileUtil.isNull(url)) {
					showPageTao(url, jsonString);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * The type field defaults to 1 and must be a decimal integer string, since only
		 * JSONException is caught here; the whole JSON string is passed on as the payment context.
		 */
		@JavascriptInterface
		public void showItemDetail(String jsonString) {
			if (!isTrustedPage()) {
				return;
			}
			try {
				final int itemType;
				final long itemId;
				JSONObject obj = new JSONObject(jsonString);
				String strItemId = obj.optString("itemId");
				String strType = obj.optString("type", "1");
				itemType = Integer.parseInt(strType);
				itemId = FileUtil.toLong(strItemId);
				showItemDetailTao(itemId, itemType, jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Builds a one-item order list with quantity defaulting to 1; quantity must be a decimal
		 * integer string, because parseInt is outside what the catch handles.
		 */
		@JavascriptInterface
		public void showOrder(String jsonString) {
			if (!isTrustedPage()) {
				return;
			}
			try {
				final OrderItem orderItem;
				final String itemId;
				final String skuId;
				final String strQuantity;
				final int quantity;
				JSONObject obj = new JSONObject(jsonString);
				itemId = obj.optString("itemId");
				skuId = obj.optString("skuId");
				strQuantity = obj.optString("quantity", "1");
				quantity = Integer.parseInt(strQuantity);
				orderItem = new OrderItem();
				orderItem.itemId = itemId;
				orderItem.skuId = skuId;
				orderItem.quantity = quantity;
				List<OrderItem> orderItems = new ArrayList<OrderItem>();
				orderItems.add(orderItem);
				showOrderTao(orderItems, jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Same parsing as showItemDetail, plus a pid that falls back to a fixed default when the
		 * JSON has none.
		 */
		@JavascriptInterface
		public void showTaoKeItemDetail(String jsonString) {
			if (!isTrustedPage()) {
				return;
			}
			try {
				final int itemType;
				final long itemId;
				final String strPid;
				JSONObject obj = new JSONObject(jsonString);
				String strItemId = obj.optString("itemId");
				String strType = obj.optString("type", "1");
				strPid = obj.optString("pid", "YOUR_TAOKE_PID");
				itemType = Integer.parseInt(strType);
				itemId = FileUtil.toLong(strItemId);
				showTaoKeItemDetailTao(itemId, itemType, strPid, jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		/**
		 * Builds a single OrderItem, not a list, since showTaokeOrder takes one item with its pid.
		 */
		@JavascriptInterface
		public void showTaoKeOrder(String jsonString) {
			if (!isTrustedPage()) {
				return;
			}
			try {
				final OrderItem orderItem;
				final String itemId;
				final String skuId;
				final String strQuantity;
				final int quantity;
				final String strPid;
				JSONObject obj = new JSONObject(jsonString);
				strPid = obj.optString("pid", "YOUR_TAOKE_PID");
				itemId = obj.optString("itemId");
				skuId = obj.optString("skuId");
				strQuantity = obj.optString("quantity", "1");
				quantity = Integer.parseInt(strQuantity);
				orderItem = new OrderItem();
				orderItem.itemId = itemId;
				orderItem.skuId = skuId;
				orderItem.quantity = quantity;
				showTaoKeOrderTao(orderItem, strPid, jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}

		}

		/**
		 * No extra parameters and no context string are passed, so the payment callback reports a
		 * null context.
		 */
		@JavascriptInterface
		public void addItem2Cart(String jsonString) {
			if (!isTrustedPage()) {
				return;
			}
			try {
				final String title;
				final String openid;
				JSONObject obj = new JSONObject(jsonString);
				openid = obj.optString("openid");
				title = obj.optString("title");
				addItem2CartTao(title, openid, null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Like addItem2Cart, with the pid from the JSON or the fixed default.
		 */
		@JavascriptInterface
		public void addTaoKeItem2Cart(String jsonString) {
			if (!isTrustedPage()) {
				return;
			}
			try {
				final String title;
				final String openid;
				final String strPid;
				JSONObject obj = new JSONObject(jsonString);
				strPid = obj.optString("pid", "YOUR_TAOKE_PID");
				openid = obj.optString("openid");
				title = obj.optString("title");
				addTaoKeItem2CartTao(title, openid, strPid, null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Passes title and openid with null extra parameters and keeps the whole JSON string as
		 * context.
		 */
		@JavascriptInterface
		public void showOrderWithSKU(String jsonString) {
			if (!isTrustedPage()) {
				return;
			}
			try {
				final String title;
				final String openid;
				JSONObject obj = new JSONObject(jsonString);
				openid = obj.optString("openid");
				title = obj.optString("title");
				showOrderWithSKUTao(title, openid, null, jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		/**
		 * Like showOrderWithSKU, with the pid from the JSON or the fixed default.
		 */
		@JavascriptInterface
		public void showTaoKeOrderWithSKU(String jsonString) {
			if (!isTrustedPage()) {
				return;
			}
			try {
				final String openid;
				final String strPid;
				final String title;
				JSONObject obj = new JSONObject(jsonString);
				strPid = obj.optString("pid", "YOUR_TAOKE_PID");
				openid = obj.optString("openid");
				title = obj.optString("title");
				showTaoKeOrderWithSKUTao(title, openid, strPid, null,
						jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * cart begin--------------------------------------
	 * */

	/**
	 * @function 显示购物车
	 */
	public void showCart() {
		// Opens the SDK cart; paid orders go to MainActivity.paySuccess with a null context, and
		// failures are ignored.
		CartService cartService = AlibabaSDK.getService(CartService.class);
		cartService.showCart(this, new TradeProcessCallback() {
			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				MainActivity.paySuccess("showCart", tradeResult.paySuccessOrders, null);
			}

			@Override
			public void onFailure(int code, String msg) {
				return;
			}
		});
	}

	/**
	 * @function 添加商品到购物车
	 * @param title
	 * @param openId
	 *            商品ID
	 * 
	 */
	public void addItem2CartTao(String title, String openId,
			Map<String, String> exParams) {
		// Paid orders from this screen go to paySuccess with a null context, whatever the caller
		// passed in.
		CartService cartService = AlibabaSDK.getService(CartService.class);
		cartService.addItem2Cart(this, new TradeProcessCallback() {
			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				MainActivity.paySuccess("addItem2Cart", tradeResult.paySuccessOrders, null);
			}

			@Override
			public void onFailure(int code, String msg) {
				return;
			}
		}, title, openId, exParams);
	}

	/**
	 * @function 将商品添加到购物车
	 * @param openId
	 * @param strPid
	 *            携带佣金的id
	 */
	public void addTaoKeItem2CartTao(String title, String openId, String strPid,
			Map<String, String> exParams) {
		// The pid is carried in a TaokeParams object handed to addTaoKeItem2Cart alongside the
		// item arguments.
		TaokeParams taeTaokeParams = new TaokeParams();
		taeTaokeParams.pid = strPid;
		CartService cartService = AlibabaSDK.getService(CartService.class);
		cartService.addTaoKeItem2Cart(this, new TradeProcessCallback() {
			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				MainActivity.paySuccess("addTaoKeItem2Cart", tradeResult.paySuccessOrders, null);
			}

			@Override
			public void onFailure(int code, String msg) {
				return;
			}
		}, title, openId, exParams,
				taeTaokeParams);
	}

	/**
	 * orders begin--------------------------------------
	 */

	public void showPageTao(String url, final String jsonString) {
		// Opens the URL in the SDK item service with null for the argument before it; paid orders
		// go to paySuccess with the caller's context string.
		ItemService itemService = AlibabaSDK.getService(ItemService.class);
		itemService.showPage(this, new TradeProcessCallback() {
			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				MainActivity.paySuccess("showPage", tradeResult.paySuccessOrders, jsonString);
			}

			@Override
			public void onFailure(int code, String msg) {
				return;
			}
		}, null, url);
	}

	/**
	 * @function 商品ID，商品详情页
	 * @param itemId
	 *            商品ID
	 * @param itemType
	 *            商品ID类型
	 */
	public void showItemDetailTao(long itemId, int itemType, String jsonString) {
		// The SDK screen is titled TITLE_DEFAULT; the argument after the item type is null.
		UiSettings taeWebViewUiSettings = new UiSettings();
		taeWebViewUiSettings.title = TITLE_DEFAULT;
		ItemService itemService = AlibabaSDK.getService(ItemService.class);
		itemService.showItemDetailByItemId(this, new TradeProcessCallback() {
			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				MainActivity.paySuccess("showItemDetail", tradeResult.paySuccessOrders, jsonString);
			}

			@Override
			public void onFailure(int code, String msg) {
				return;
			}
		}, taeWebViewUiSettings, itemId, itemType,
				null);
	}

	/**
	 * @function 物品订单
	 * @param orderItems
	 */
	public void showOrderTao(List<OrderItem> orderItems, final String jsonString) {
		// orderItems is passed as built by the bridge, holding a single entry from showOrder.
		OrderService orderService = AlibabaSDK.getService(OrderService.class);
		orderService.showOrder(this, new TradeProcessCallback() {
			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				MainActivity.paySuccess("showOrder", tradeResult.paySuccessOrders, jsonString);
			}

			@Override
			public void onFailure(int code, String msg) {
				return;
			}
		}, orderItems);
	}

	/**
	 * @function 供货商下单
	 * 
	 */
	public void showOrderWithSKUTao(String title, String openId,
			Map<String, String> exParams, final String jsonString) {
		// Paid orders are reported under the label showOrderWithSKU with the page's JSON string as
		// context.
		OrderService orderService = AlibabaSDK.getService(OrderService.class);
		orderService.showOrderWithSKU(this, new TradeProcessCallback() {
			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				MainActivity.paySuccess("showOrderWithSKU", tradeResult.paySuccessOrders, jsonString);
			}

			@Override
			public void onFailure(int code, String msg) {
				return;
			}
		}, title, openId, exParams);
	}

	/**
	 * @function 供货商下单 , 并且附带上淘客信息 展示淘宝客供货商下单页面:
	 * @param openId
	 * @param strPid
	 *            携带佣金的id
	 * 
	 */
	public void showTaoKeOrderWithSKUTao(String title, String openId, String strPid,
			Map<String, String> exParams, final String jsonString) {
		// Wraps the pid in TaokeParams and otherwise works like showOrderWithSKUTao.
		TaokeParams taeTaokeParams = new TaokeParams();
		taeTaokeParams.pid = strPid;
		OrderService orderService = AlibabaSDK.getService(OrderService.class);
		orderService.showTaoKeOrderWithSKU(this, new TradeProcessCallback() {
			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				MainActivity.paySuccess("showTaoKeOrderWithSKU", tradeResult.paySuccessOrders, jsonString);
			}

			@Override
			public void onFailure(int code, String msg) {
				return;
			}
		}, title, openId, exParams,
				taeTaokeParams);
	}

	/**
	 * 商品ID，商品详情页
	 * 
	 * @param itemId
	 *            商品ID
	 * @param itemType
	 *            商品ID类型
	 */
	public void showTaoKeItemDetailTao(long itemId, int itemType, String strPid, final String jsonString) {
		// Combines the item-detail setup of showItemDetailTao with a TaokeParams pid; the label
		// given to paySuccess is spelled showTaokeItemDetail.
		UiSettings taeWebViewUiSettings = new UiSettings();
		taeWebViewUiSettings.title = TITLE_DEFAULT;
		TaokeParams taeTaokeParams = new TaokeParams();
		taeTaokeParams.pid = strPid;
		ItemService itemService = AlibabaSDK.getService(ItemService.class);
		itemService
				.showTaokeItemDetailByItemId(this, new TradeProcessCallback() {
					@Override
					public void onPaySuccess(TradeResult tradeResult) {
						MainActivity.paySuccess("showTaokeItemDetail", tradeResult.paySuccessOrders, jsonString);
					}

					@Override
					public void onFailure(int code, String msg) {
						return;
					}
				}, taeWebViewUiSettings, itemId, itemType, null,
						taeTaokeParams);
	}

	/**
	 * @function 淘客物品订单
	 * @param orderItem
	 * @param strPid
	 */
	public void showTaoKeOrderTao(OrderItem orderItem, String strPid, final String jsonString) {
		// Shows the SDK order screen for one item with the pid; paid orders are reported as
		// showTaokeOrder.
		TaokeParams taeTaokeParams = new TaokeParams();
		taeTaokeParams.pid = strPid;
		OrderService orderService = AlibabaSDK.getService(OrderService.class);
		orderService.showTaokeOrder(this, new TradeProcessCallback() {
			@Override
			public void onPaySuccess(TradeResult tradeResult) {
				MainActivity.paySuccess("showTaokeOrder", tradeResult.paySuccessOrders, jsonString);
			}

			@Override
			public void onFailure(int code, String msg) {
				return;
			}
		}, orderItem,
				taeTaokeParams);
	}

	// -----------------------------用户登录API
	// begin------------------------------------------

	/**
	 * @function 显示登录界面
	 */
	public void showLogin() {
		// A successful login hands the session to MainActivity.taoLoginBack; a failed one is
		// ignored.
		AlibabaSDK.getService(LoginService.class).showLogin(this,
				new LoginCallback() {

					@Override
					public void onSuccess(Session session) {
						MainActivity.taoLoginBack(session);
					}

					@Override
					public void onFailure(int errorCode, String errorMessage) {
						return;
					}
				});
	}

	/**
	 * 退出登录
	 */
	public void logout() {
		// Shows a short toast on both success and failure of the SDK logout.
		LoginService loginService = AlibabaSDK.getService(LoginService.class);
		loginService.logout(this, new LogoutCallback() {
			@Override
			public void onSuccess() {
				Toast.makeText(WebActivity.this, "成功退出", Toast.LENGTH_SHORT)
						.show();
			}

			@Override
			public void onFailure(int code, String msg) {
				Toast.makeText(WebActivity.this, "退出失败", Toast.LENGTH_SHORT)
						.show();
			}
		});
	}
}
