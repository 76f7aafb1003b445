/*
 * Hosts a hybrid app: it loads the bundled index page into a Cordova web view and links that page
 * to analytics (MobclickAgent), push (MiPushClient, PushPlugin) and AlibabaSDK login and trade
 * services. The page calls native code through a JavaScriptInterface registered as "mamashaishai".
 * Those calls save preferences, post messages to ShareHandler, start activities, or call the *Tao
 * wrapper methods. Results go back to the page as javascript: strings sent through the static
 * mainView, which is only set once onCreate has run init(). Push extras and deep links on the
 * launch intent or on later intents are forwarded to PushPlugin by processExtraData.
 */
package com.ralrera.babyclothes;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.widget.Toast;

import com.alibaba.sdk.android.AlibabaSDK;
import com.alibaba.sdk.android.callback.CallbackContext;
import com.alibaba.sdk.android.callback.InitResultCallback;
import com.alibaba.sdk.android.login.LoginService;
import com.alibaba.sdk.android.login.callback.LoginCallback;
import com.alibaba.sdk.android.login.callback.LogoutCallback;
import com.alibaba.sdk.android.session.SessionListener;
import com.alibaba.sdk.android.session.model.Session;
import com.alibaba.sdk.android.session.model.User;
import com.alibaba.sdk.android.trade.CartService;
import com.alibaba.sdk.android.trade.ItemService;
import com.alibaba.sdk.android.trade.OrderService;
import com.alibaba.sdk.android.trade.TradeConfigs;
import com.alibaba.sdk.android.trade.callback.TradeProcessCallback;
import com.alibaba.sdk.android.trade.model.OrderItem;
import com.alibaba.sdk.android.trade.model.TaokeParams;
import com.alibaba.sdk.android.trade.model.TradeResult;
import com.alibaba.sdk.android.webview.UiSettings;
import com.ralrera.babyclothes.util.ApiUtil;
import com.ralrera.babyclothes.util.FileUtil;
import com.ralrera.babyclothes.util.PushUtil;
import com.renvovia.plugins.PushPlugin;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.apache.cordova.CordovaActivity;
import org.apache.cordova.CordovaWebView;
import org.json.JSONException;
import org.json.JSONObject;

public class MainActivity extends CordovaActivity {
	
	/**
	 * URI scheme compared in processExtraData; only an intent whose data URI has exactly this
	 * scheme is forwarded to PushPlugin.sendScheme as its full data string.
	 */
	protected static final String MY_SCHEME = "baby07clothes";
	
	protected static final String TAG = "MainActivity";
	
	public static final String SLOT_ID_HANDLER = "YOUR_SLOT_ID";
	
	/**
	 * Same string goes to onPageStart in onResume and onPageEnd in onPause, so the two analytics
	 * calls pair up as one page visit.
	 */
	private final String mPageName = "Main";
	/**
	 * Created lazily by the first of toast, update, checkver or share and reused by all four; each
	 * sends a Message whose obj is a JSONObject holding an "action" key.
	 */
	private ShareHandler mHandler = null;
	
	protected static final String APPNAME = "babyclothes";
	
	/**
	 * Title bar text set on the UiSettings of both item-detail screens, the plain one and the
	 * TaoKe one.
	 */
	protected static final String TITLE_DEFAULT = "商品详情";
	
	/**
	 * Static copy of appView so the static senders taoLoginBack, jsBack and paySuccess, which SDK
	 * callbacks invoke, can reach the page; it is null until onCreate has called init(), and every
	 * sender checks for null and otherwise does nothing.
	 */
	public static CordovaWebView mainView;
	
	/**
	 * Both are filled in onCreate and handed back to the page by getChannel and getVersion; the
	 * channel is also appended to the start URL.
	 */
	public String strChannelID,strVersionName;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The splash drawable is registered before init() and loadUrl; the 10000 passed to loadUrl
        // below is how long, in milliseconds, the splash stays up (10 s).
        super.setIntegerProperty("splashscreen", R.drawable.splash);
        //获取应用渠道ID
        strChannelID = getMetaValue(this,"UMENG_CHANNEL");
        // Empty manifest value falls back to "baby07", so the start URL then ends in
        // "?channel=baby07".
        if(strChannelID.length() ==0 )strChannelID = "baby07";
        //获取应用版本名
        strVersionName = getAppVersionName(this);
        // init() creates appView; mainView must be copied after this call, or it would stay null
        // and static callbacks would drop every message.
        super.init();
        mainView = appView;
        //关闭调试模式
        MobclickAgent.setDebugMode(false);
        //更新在线参数
        MobclickAgent.updateOnlineConfig(this);
        //位置信息
        MobclickAgent.setAutoLocation(false);
        //注入js接口函数
        appView.addJavascriptInterface(new JavaScriptInterface(this), "mamashaishai");
        //启动
        super.loadUrl("file:///android_asset/www/index.html?channel="+strChannelID,10000);
        //判断是否需要添加应用到桌面快捷方式
        boolean is_oldfirst = FileUtil.checkShare(this);
        // Defaults to true when the key has never been saved, i.e. on a fresh install.
        boolean is_firstrun = FileUtil.loadBoolean(this, "is_firstrun", true);
        // If FileUtil.checkShare returns false while the flag is still true, the flag is cleared
        // and no shortcut is made; with (true, true) the next block adds one shortcut; any later
        // launch reads false and does neither.
        if(!is_oldfirst&is_firstrun){
      	 	FileUtil.saveBoolean(this, "is_firstrun", false);
      	 	is_firstrun = false;
        }
        // The flag is saved before the shortcut broadcast, so later launches never add the
        // shortcut again.
        if(is_firstrun){
        	FileUtil.saveBoolean(this, "is_firstrun", false);
            //添加应用到桌面
            createShortCut();
        }
        //注册小米推送
        MiPushClient.registerPush(this, getString(R.string.mipush_app_id), getString(R.string.mipush_app_key));
        //处理来自推送的消息
        processExtraData(true);
        //保存应用信息
        FileUtil.saveString(this, "appname", APPNAME);
        // Stored under the keys "appname" and "version" on every launch, so an app update
        // overwrites the older version string.
        FileUtil.saveString(this, "version", strVersionName);
        //openapi
        ApiUtil.appOpen(this);
        //获取默认的详情打开方式
        String taobao_viewtype = MobclickAgent.getConfigParams(this,"taobao_viewtype");
        // The online parameter "taobao_viewtype" overrides the SDK's default item-detail view type
        // when FileUtil.isNull reports it non-empty; otherwise "taobaoH5" is set, so the field is
        // reassigned on each launch.
        if(!FileUtil.isNull(taobao_viewtype))TradeConfigs.defaultItemDetailWebViewType = taobao_viewtype;
        else{
        	TradeConfigs.defaultItemDetailWebViewType = "taobaoH5";
        }
        
        //淘宝百川初始化
      	AlibabaSDK.asyncInit(this, new InitResultCallback() {
    		// Only after the SDK finishes initialising is a session listener attached, so every
    		// later login-state change is pushed to the page through taoLoginBack.
    		@Override
    		public void onSuccess() {
    			LoginService loginService = AlibabaSDK.getService(LoginService.class);
    			loginService.setSessionListener(new SessionListener(){
    				@Override
    		        public void onStateChanged(Session session){
    					taoLoginBack(session);
    		        }
    			});
    		}
    		// An init failure is ignored, which leaves no session listener registered for this
    		// run.
    		@Override
    		public void onFailure(int code, String msg) {
    			
    		}
    	});
        
    }
    
    /**
     * Reads the application's manifest meta-data using GET_META_DATA. Returns null when the
     * context or key is null, or when the package lookup throws NameNotFoundException; otherwise
     * it returns toString() of the stored value, so a numeric entry comes back as its decimal
     * text.
     */
    public static String getMetaValue(Context context, String metaKey){ 
        Bundle metaData = null; 
        String apiKey = null; 
        if (context == null || metaKey == null) {
                return apiKey;
        }
        try {
                ApplicationInfo ai = context.getPackageManager().getApplicationInfo(
                        context.getPackageName(), PackageManager.GET_META_DATA); 
                if (null != ai) { 
                        metaData = ai.metaData; 
                }
                if (null != metaData) {
                        apiKey = metaData.get(metaKey).toString();
                }
        } catch (PackageManager.NameNotFoundException e) { 

        } 
        return apiKey;
    }
    
    /**
     * Returns the package's versionName, or "" when that name is null or empty or when any
     * exception is thrown, which is logged under the tag "VersionInfo".
     */
    public static String getAppVersionName(Context context) {   
        String versionName = ""; 
        try {   
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
            if (versionName == null || versionName.length() <= 0) {
                return "";
            }
        } catch (Exception e) {
            Log.e("VersionInfo", "Exception", e);
        }   
        return versionName;
    } 
    
    /**
     * Builds a MAIN/LAUNCHER intent aimed back at this activity's class and broadcasts the
     * launcher's INSTALL_SHORTCUT action with the app name and icon; the "duplicate" extra set to
     * false asks the launcher not to add a second copy.
     */
    public void createShortCut(){
        Intent intent = new Intent();
        intent.setClass(this,getClass());
        intent.setAction("android.intent.action.MAIN");
        intent.addCategory("android.intent.category.LAUNCHER");
        Intent shortcutintent = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        shortcutintent.putExtra("duplicate", false);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_NAME, getString(R.string.app_name));
        Parcelable icon=  Intent.ShortcutIconResource.fromContext(getApplicationContext(), R.drawable.icon);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,icon);
        shortcutintent.putExtra(Intent.EXTRA_SHORTCUT_INTENT,intent);
        sendBroadcast(shortcutintent);
    }
    
    /**
     * Calls a page function by name with a numeric status; for example, callback "onShare" and
     * status 1 give "javascript:onShare(1);". The callback is inserted as given, so it must be a
     * callable JS expression.
     */
    public void shareBack(String callback,int status){
    	String _d = "javascript:"+callback+"("+String.valueOf(status)+");";
    	if(appView!=null)appView.sendJavascript(_d);
    }
    
    /**
     * Static so that both the session listener and showLogin can use it. When logged in, it sends
     * TaobaoTAE.logged with an object of id, nick and avatarUrl; otherwise it sends
     * TaobaoTAE.logout(). If building the JSON fails, nothing is sent.
     */
    public static void taoLoginBack(Session session){
    	if (session.isLogin()) {
            User taoUser = session.getUser();
            try{
            	JSONObject _json = new JSONObject();
            	_json.put("id", taoUser.id);
            	_json.put("nick", taoUser.nick);
            	_json.put("avatarUrl", taoUser.avatarUrl);
            	String _d = "javascript:TaobaoTAE.logged("+_json.toString()+")";
                if(mainView!=null)mainView.sendJavascript(_d);
            }catch(JSONException e){
            	e.printStackTrace();
            }
        }else{
        	String _d = "javascript:TaobaoTAE.logout()";
            if(mainView!=null)mainView.sendJavascript(_d);
		}
    }
    
    /**
     * Sends an already formed javascript: string to the page as is; it does nothing while mainView
     * is null.
     */
    public static void jsBack(String strJS){
    	if(mainView!=null)mainView.sendJavascript(strJS);
    }

    /**
     * Sends callback('orderType', orders, json, "nick") to the page. The list text comes from
     * List.toString, so [101, 102] is already a JS array literal. With a null jsonString, the
     * callback is TaobaoTAE.onPaySuccess and json is {}. With
     * {"callback":"done","title":"T","id":3}, the callback becomes done and both keys are removed,
     * so the page receives done('showOrder',[101, 102],{"id":3},"n1").
     */
    public static void paySuccess(String orderType,List<Long> paySuccessOrders,String jsonString){
    	String callBack = "TaobaoTAE.onPaySuccess";
    	String nick = "";
    	String jsonStr = "{}";
    	if(!FileUtil.isNull(jsonString)){
    		jsonStr = jsonString;
    		try {
    			JSONObject obj = new JSONObject(jsonString);
    			String strCallback = obj.optString("callback");
				// An empty "callback" keeps the default function name and leaves the key in the
				// forwarded object.
				if(!FileUtil.isNull(strCallback)){
					callBack = strCallback;
					obj.remove("callback");
				}
				String strTitle = obj.optString("title");
    			// "title" is dropped only when it is non-empty; an empty title key is still
    			// forwarded.
    			if(!FileUtil.isNull(strTitle)){
    				obj.remove("title");
    			}
    			// If parsing fails, this line is skipped and the raw jsonString is forwarded with
    			// the default callback.
    			jsonStr = obj.toString();
    		} catch (JSONException e) {
							e.printStackTrace();
			}
    	}
    	// nick stays "" when nobody is logged in; JSONObject.quote then yields "" with quotes, and
    	// a nick such as a"b becomes "a\"b", which is a valid JS string literal.
    	LoginService loginService = AlibabaSDK.getService(LoginService.class);
    	Session session = loginService.getSession();
    	if (session.isLogin()) {
            User taoUser = session.getUser();
            nick = taoUser.nick;
        }
    	//昵称转义为js字符串字面量
    	String _d = "javascript:"+callBack+"('"+orderType+"',"+paySuccessOrders+","+jsonStr+","+JSONObject.quote(nick)+");";
    	if(mainView!=null)mainView.sendJavascript(_d);
    }
    
    @Override 
    protected void onResume(){ 
         // super is called first so Cordova resumes the web view before analytics starts timing
         // the page.
         super.onResume();
         MobclickAgent.onPageStart(mPageName);
         MobclickAgent.onResume(this);
    }
    
    @Override 
    protected void onPause(){ 
         // Mirrors onResume: the page timing opened there is ended here.
         super.onPause();
         MobclickAgent.onPageEnd(mPageName);
         MobclickAgent.onPause(this);
    }
    
    @Override
	protected void onNewIntent(Intent intent) {
    	super.onNewIntent(intent);
    	// processExtraData reads getIntent(), so the new intent must be set first; otherwise the
    	// launch intent's push extras would be processed again.
    	setIntent(intent);
    	//处理来自推送的消息
    	processExtraData(false);
	}
    
    /**
     * Push extras stored under "key_message" are URL-decoded as UTF-8 into a JSON object and
     * wrapped as {"action":"click","custom_content":"<that JSON as text>"}. On launch this goes to
     * PushPlugin.setExtras; on later intents it goes to sendExtras. For example, the extra
     * url=a%20b gives custom_content "{\"url\":\"a b\"}", a string that the page must parse again.
     * The deep-link check afterwards runs whether or not push extras were present.
     */
    private void processExtraData(boolean isLaunch){
    	MiPushMessage message = (MiPushMessage) getIntent().getSerializableExtra("key_message");
		if (message != null) {
			Map<String, String> map = message.getExtra();
			// An empty extra map sends nothing to PushPlugin.
			if (map.size() > 0) {
                try {
                	JSONObject objContent = new JSONObject();
                    
            		for (String key : map.keySet()) {   
            		// A key whose value fails to decode is left out; the remaining keys are still
            		// added.
            		try {
                        objContent.put(key, URLDecoder.decode(map.get(key), "utf-8"));
                    } catch (UnsupportedEncodingException e) {
                        e.printStackTrace();
                    }
            		   Log.d(TAG, "key= " + key + " and value= " + map.get(key));
            		}
            		JSONObject obj = new JSONObject();
            		obj.put("action", "click");
            		obj.put("custom_content", objContent.toString());
            		if(isLaunch){
            			PushPlugin.setExtras(obj);
            		}else{
            			PushPlugin.sendExtras(obj);
            		}
            	} catch (JSONException e) {
				
            	e.printStackTrace();
            	}
            } 
		}
		//处理来自链接的启动
		if(getIntent().getData()!=null && MY_SCHEME.equals(getIntent().getData().getScheme()))PushPlugin.sendScheme(getIntent().getDataString());
    }
    
    private class JavaScriptInterface {
		/**
		 * Holds the activity, used for preferences, push settings, the share handler and intents.
		 */
		Context mContext;
		JavaScriptInterface(Context c) {
            mContext = c;
        }
		@JavascriptInterface
		public String getVersion(){
			return strVersionName;
		}
		@JavascriptInterface
		public String getChannel(){
			return strChannelID;
		}
		@JavascriptInterface
		public void setAlias(String tid){
			// Push alias, topic and accept time are passed unchanged to PushUtil; parsing and
			// validation happen there.
			PushUtil.setAlias(mContext,tid);
		}
		@JavascriptInterface
		public void setTag(String tag){
			PushUtil.setTopic(mContext,tag);
		}
		@JavascriptInterface
		public void setAcceptTime(String strTime){
			PushUtil.setAcceptTime(mContext, strTime);
		}
		@JavascriptInterface
		public void setParam(String key,String value){
			// Saves one key/value pair through FileUtil.saveString; a key that already exists is
			// overwritten.
			FileUtil.saveString(mContext, key, value);
		}
		@JavascriptInterface
		public void setParams(String jsonString){
			// Each top-level key is saved as a string, so {"a":1} stores "1"; malformed JSON is
			// logged and nothing is saved, and key order follows the JSONObject iterator.
			JSONObject obj;
			try {
				obj = new JSONObject(jsonString);
				Iterator<String> it = obj.keys();
				while(it.hasNext()){
					String key = it.next();
					String value = obj.getString(key);
					FileUtil.saveString(mContext, key, value);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@JavascriptInterface
		public void toast(String msg){
			// toast, update, checkver and share all send the same shape, {"action": ...,
			// "jsonString": ...}, to ShareHandler; only share adds "from":"main".
			try {
				JSONObject obj = new JSONObject();
				obj.put("action", "toast");
				obj.put("jsonString", msg);
				Message message = Message.obtain();
			    message.obj = obj;
			    if(mHandler==null)mHandler = new ShareHandler(mContext);
			    mHandler.sendMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@JavascriptInterface
		public void update(){
			try {
				JSONObject obj = new JSONObject();
				obj.put("action", "update");
				obj.put("jsonString", "");
				Message message = Message.obtain();
			    message.obj = obj;
			    if(mHandler==null)mHandler = new ShareHandler(mContext);
			    mHandler.sendMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@JavascriptInterface
		public void checkver(){
			try {
				JSONObject obj = new JSONObject();
				obj.put("action", "checkver");
				obj.put("jsonString", "");
				Message message = Message.obtain();
			    message.obj = obj;
			    if(mHandler==null)mHandler = new ShareHandler(mContext);
			    mHandler.sendMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@JavascriptInterface
		public void share(String jsonString){
			try {
				JSONObject obj = new JSONObject();
				obj.put("action", "share");
				obj.put("from", "main");
				obj.put("jsonString", jsonString);
				Message message = Message.obtain();
			    message.obj = obj;
			    if(mHandler==null)mHandler = new ShareHandler(mContext);
			    mHandler.sendMessage(message);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@JavascriptInterface
		public void openWeb(String jsonString){
			// optString turns a missing title or url into "", so WebActivity always receives both
			// extras; it opens with the push-left slide animation.
			try {
				JSONObject obj = new JSONObject(jsonString);
				final String title = obj.optString("title");
				final String url = obj.optString("url");
				Handler wHandler = new Handler();
		    	wHandler.post(new Runnable(){							
					@Override
					public void run() {
						Intent intent = new Intent();
			    		intent.putExtra("title", title);
			    		intent.putExtra("url", url);
			    		intent.setClass(mContext,WebActivity.class);
			        	MainActivity.this.startActivity(intent);
			            MainActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
					}
	    		});
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@JavascriptInterface
		public void openLink(String url){
			// Same as openWeb but with an empty title, and the URL is not parsed or checked.
			final String _url = url;
			Handler wHandler = new Handler();
	    	wHandler.post(new Runnable(){							
				@Override
				public void run() {
					Intent intent = new Intent();
		    		intent.putExtra("title", "");
		    		intent.putExtra("url", _url);
		    		intent.setClass(mContext,WebActivity.class);
		        	MainActivity.this.startActivity(intent);
		            MainActivity.this.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
				}
    		});
		}
		@JavascriptInterface
		public void openTao(String url){
			// An empty url is ignored; otherwise the page opens with "" as the JSON, so a later
			// payment uses the default callback and {}.
			if(!FileUtil.isNull(url)){
				showPageTao(url,"");
			}
		}
		@JavascriptInterface
		public void showTanX(){
			// Starts HandlerActivity with no extras.
			Intent intent = new Intent();
    		intent.setClass(MainActivity.this,HandlerActivity.class);
        	MainActivity.this.startActivity(intent);
		}
		@JavascriptInterface
		public String getSession(){
			// Returns the same id/nick/avatarUrl JSON text that taoLoginBack sends, or "" when no
			// one is logged in or building the JSON fails.
			String strSession = "";
			LoginService loginService = AlibabaSDK.getService(LoginService.class);
	    	Session session = loginService.getSession();
	    	if (session.isLogin()) {
                User taoUser = session.getUser();
                try{
                	JSONObject _json = new JSONObject();
                	_json.put("id", taoUser.id);
                	_json.put("nick", taoUser.nick);
                	_json.put("avatarUrl", taoUser.avatarUrl);
                	strSession = _json.toString();
                }catch(JSONException e){
                	e.printStackTrace();
                }
            }
	    	return strSession;
		}
		@JavascriptInterface
		public void taeAction(String jsonString){
			try {
				// "type" is matched in two stages. delivery, cart, order and favorite each map to
				// a fixed mobile page, opened by showPageTao with the whole request JSON. Only
				// when no URL was chosen are showCart, logout and login checked. Any other type
				// does nothing.
				JSONObject obj = new JSONObject(jsonString);
				String action = obj.optString("type");
				String url = null;
				if("delivery".equals(action))url = "http://tm.m.taobao.com/order_list.htm?statusId=5";
				else if("cart".equals(action))url = "http://d.m.taobao.com/my_bag.htm";
				else if("order".equals(action))url = "http://tm.m.taobao.com/order_list.htm?statusId=4";
				else if("favorite".equals(action))url = "http://h5.m.taobao.com/fav/index.htm";
    			if(!FileUtil.isNull(url)){
    				showPageTao(url,jsonString);
    			}else if("showCart".equals(action)){
    				showCart();
    			}else if("logout".equals(action)){
    				logout();
    			}else if("login".equals(action)){
    				showLogin();
    			}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@JavascriptInterface
		public void showPage(String jsonString){
			try {
				Log.d(TAG,"showPage: "+jsonString);
				// The request needs a non-empty "url"; the full JSON is forwarded so its callback
				// and extra fields come back on payment.
				JSONObject obj = new JSONObject(jsonString);
				String url = obj.optString("url");
				if(!FileUtil.isNull(url)){
					showPageTao(url,jsonString);
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@JavascriptInterface
		public void showItemDetail(String jsonString){
			try {
				// itemId goes through FileUtil.toLong and type defaults to "1"; {"itemId":"123"}
				// calls showItemDetailTao(123, 1, json). A non-numeric type is not caught by the
				// JSONException handler.
				JSONObject obj = new JSONObject(jsonString);
				String itemId = obj.optString("itemId");
				String strType = obj.optString("type","1");
				int itemType = Integer.parseInt(strType);
				showItemDetailTao(FileUtil.toLong(itemId),itemType,jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@JavascriptInterface
		public void showOrder(String jsonString){
			try {
				// Builds a one-item order list with quantity defaulting to 1;
				// {"itemId":"5","skuId":"9","quantity":"2"} orders two units of SKU 9.
				JSONObject obj = new JSONObject(jsonString);
				String itemId = obj.optString("itemId");
				String skuId = obj.optString("skuId");
				String strQuantity = obj.optString("quantity","1");
				int quantity = Integer.parseInt(strQuantity);
				OrderItem orderItem = new OrderItem();
				orderItem.itemId = itemId;
				orderItem.skuId = skuId;
				orderItem.quantity = quantity;
				List<OrderItem> orderItems = new ArrayList<OrderItem>();
				orderItems.add(orderItem);
				showOrderTao(orderItems,jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@JavascriptInterface
		public void showTaoKeItemDetail(String jsonString){
			try {
				// Same parsing as showItemDetail, plus a "pid" that falls back to a built-in
				// default when absent.
				JSONObject obj = new JSONObject(jsonString);
				String itemId = obj.optString("itemId");
				String strType = obj.optString("type","1");
				String strPid = obj.optString("pid","YOUR_TAOKE_PID");
				int itemType = Integer.parseInt(strType);
				showTaoKeItemDetailTao(FileUtil.toLong(itemId),itemType,strPid,jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@JavascriptInterface
		public void showTaoKeOrder(String jsonString){
			try {
				// Like showOrder, but passes the single OrderItem directly together with the pid,
				// not a list.
				JSONObject obj = new JSONObject(jsonString);
				String strPid = obj.optString("pid","YOUR_TAOKE_PID");
				String itemId = obj.optString("itemId");
				String skuId = obj.optString("skuId");
				String strQuantity = obj.optString("quantity","1");
				int quantity = Integer.parseInt(strQuantity);
				OrderItem orderItem = new OrderItem();
				orderItem.itemId = itemId;
				orderItem.skuId = skuId;
				orderItem.quantity = quantity;
				showTaoKeOrderTao(orderItem,strPid,jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@JavascriptInterface
		public void addItem2Cart(String jsonString){
			try {
				// The request JSON is not forwarded, so a payment from this cart flow reaches the
				// page with the default callback and {}.
				JSONObject obj = new JSONObject(jsonString);
				String openid = obj.optString("openid");
				String title = obj.optString("title");
				addItem2CartTao(title,openid,null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@JavascriptInterface
		public void addTaoKeItem2Cart(String jsonString){
			try {
				// TaoKe variant of addItem2Cart, with the same default-pid rule and the same
				// callback behaviour.
				JSONObject obj = new JSONObject(jsonString);
				String strPid = obj.optString("pid","YOUR_TAOKE_PID");
				String openid = obj.optString("openid");
				String title = obj.optString("title");
				addTaoKeItem2CartTao(title,openid,strPid,null);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@JavascriptInterface
		public void showOrderWithSKU(String jsonString){
			try {
				// Only "openid" and "title" are read; the whole JSON is forwarded so a payment
				// reports back with its callback.
				JSONObject obj = new JSONObject(jsonString);
				String openid = obj.optString("openid");
				String title = obj.optString("title");
				showOrderWithSKUTao(title,openid,null,jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		@JavascriptInterface
		public void showTaoKeOrderWithSKU(String jsonString){
			try {
				// Same as showOrderWithSKU plus a pid with the default fallback.
				JSONObject obj = new JSONObject(jsonString);
				String strPid = obj.optString("pid","YOUR_TAOKE_PID");
				String openid = obj.optString("openid");
				String title = obj.optString("title");
				showTaoKeOrderWithSKUTao(title,openid,strPid,null,jsonString);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
	}
    
    
    //TAE功能-----------------------------------------------------------------------------

    /**
     * 把页面返回结果转给百川SDK和友盟分享授权
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // CallbackContext only receives results that carry data, while UmengShare.AuthorizeSSO
        // receives every result, including ones with null data.
        super.onActivityResult(requestCode, resultCode, data);
        if(data!=null)CallbackContext.onActivityResult(requestCode, resultCode, data);
        UmengShare.AuthorizeSSO(requestCode, resultCode, data);
    }
    
    /**
     * 显示购物车
     */
    public void showCart(){
    	//调用显示购物车接口
        CartService cartService = AlibabaSDK.getService(CartService.class);
        // Payments made from the cart reach the page with order type "showCart" and {}; failures
        // are ignored and the page is not told about them.
        cartService.showCart(MainActivity.this, new TradeProcessCallback(){ 
        	           /** 
        	        	* 支付回调结果。 
        	        	*  
        	        	* @param tradeResult 交易结果 
        	        	*/  
        	           @Override 
        	           public void onPaySuccess(TradeResult tradeResult){ 
        	        	   paySuccess("showCart",tradeResult.paySuccessOrders,null); 
        	           }
        	           /** 
        	        	* 交易失败回调。 
        	        	*  
        	        	* @param errorCode 错误码 
        	        	* @param msg 错误信息 
        	        	*/  
        	           @Override 
        	           public void onFailure(int errorCode, String msg){ 
        	        	   
        	           }
        	        });
    }
    
    /**
     * 添加指定商品到购物车
     * @param title 购物车标题
     * @param openId 要加入购物车的商品ID
     */    
    public void addItem2CartTao(String title,String openId,Map<String, String> exParams){
    	//调用加入购物车接口
        CartService cartService = AlibabaSDK.getService(CartService.class);
        // Reported as "addItem2Cart"; exParams goes to the SDK as given, and the bridge always
        // passes null.
        cartService.addItem2Cart(MainActivity.this, new TradeProcessCallback(){ 
        	           /** 
        	        	* 支付回调结果。 
        	        	*  
        	        	* @param tradeResult 交易结果 
        	        	*/  
        	           @Override 
        	           public void onPaySuccess(TradeResult tradeResult){ 
        	        	   paySuccess("addItem2Cart",tradeResult.paySuccessOrders,null); 
        	           }
        	           /** 
        	        	* 交易失败回调。 
        	        	*  
        	        	* @param errorCode 错误码 
        	        	* @param msg 错误信息 
        	        	*/  
        	           @Override 
        	           public void onFailure(int errorCode, String msg){ 
        	        	   
        	           }
        }, title, openId, exParams);
    }
    
    /**
     * 以淘客方式添加指定商品到购物车
     * @param title 购物车标题
     * @param openId 要加入购物车的商品ID
     * @param strPid 淘客id
     */    
    public void addTaoKeItem2CartTao(String title,String openId,String strPid,Map<String, String> exParams){
    	// The pid travels in TaokeParams; the cart call is otherwise the same as addItem2CartTao
    	// and is reported as "addTaoKeItem2Cart".
    	TaokeParams taeTaokeParams = new TaokeParams();
    	taeTaokeParams.pid = strPid;
    	//调用加入购物车接口
        CartService cartService = AlibabaSDK.getService(CartService.class);
        cartService.addTaoKeItem2Cart(MainActivity.this, new TradeProcessCallback(){ 
        	           /** 
        	        	* 支付回调结果。 
        	        	*  
        	        	* @param tradeResult 交易结果 
        	        	*/  
        	           @Override 
        	           public void onPaySuccess(TradeResult tradeResult){ 
        	        	   paySuccess("addTaoKeItem2Cart",tradeResult.paySuccessOrders,null); 
        	           }
        	           /** 
        	        	* 交易失败回调。 
        	        	*  
        	        	* @param errorCode 错误码 
        	        	* @param msg 错误信息 
        	        	*/  
        	           @Override 
        	           public void onFailure(int errorCode, String msg){ 
        	        	   
        	           }
        }, title, openId, exParams, taeTaokeParams);
    }
    
    /**
     * 用百川SDK打开url页面
     * @param url 要打开的页面
     */    
    public void showPageTao(String url,final String jsonString){
    	// jsonString is final so the anonymous callback can hand it to paySuccess, letting the
    	// page choose its callback; the payment is reported as "showPage".
    	ItemService itemService = AlibabaSDK.getService(ItemService.class);
        itemService.showPage(this, new TradeProcessCallback() {
		                    @Override
		                    public void onFailure(int code, String msg) {
		
		                    }
		
		                    @Override
		                    public void onPaySuccess(TradeResult tradeResult) {
		                    	paySuccess("showPage",tradeResult.paySuccessOrders,jsonString);
		                    }
		
		                }, null, url);
    }
    
    /**
     * 显示商品详情
     * @param itemId 商品ID
     * @param itemType 商品类型
     */
    public void showItemDetailTao(long itemId,int itemType,final String jsonString){
		// The detail page uses TITLE_DEFAULT as its title bar; the payment is reported as
		// "showItemDetail".
		UiSettings taeWebViewUiSettings = new UiSettings();
		//设置标题栏
		taeWebViewUiSettings.title = TITLE_DEFAULT;
        ItemService itemService = AlibabaSDK.getService(ItemService.class);
        itemService.showItemDetailByItemId(MainActivity.this, new TradeProcessCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public void onPaySuccess(TradeResult tradeResult) {
            	paySuccess("showItemDetail",tradeResult.paySuccessOrders,jsonString);
            }

        }, taeWebViewUiSettings, itemId, itemType, null);
    }
    
    /**
     * 展示商品下单页面
     * @param orderItems 要购买的商品列表
     */
    public void showOrderTao(List<OrderItem> orderItems,final String jsonString){
		
        // Passes the whole list to the SDK; the payment is reported as "showOrder", and failures
        // are ignored.
        OrderService orderService = AlibabaSDK.getService(OrderService.class);
        orderService.showOrder(this, new TradeProcessCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public void onPaySuccess(TradeResult tradeResult) {
            	paySuccess("showOrder",tradeResult.paySuccessOrders,jsonString);
            }

        }, orderItems);
    }
    
    /**
     * 根据商品openId显示下单界面
     * @param title 标题
     * @param openId 商品ID
     * @param exParams 附加参数
     */
    public void showOrderWithSKUTao(String title,String openId,Map<String, String> exParams,final String jsonString){
        // The SKU is picked inside the SDK's order screen from the openId; the payment is reported
        // as "showOrderWithSKU".
        OrderService orderService = AlibabaSDK.getService(OrderService.class);
        orderService.showOrderWithSKU(this, new TradeProcessCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public void onPaySuccess(TradeResult tradeResult) {
            	paySuccess("showOrderWithSKU",tradeResult.paySuccessOrders,jsonString);
            }
        }, title, openId, exParams);
    }
    
    /**
     * 与showOrderWithSKUTao相同，另外携带淘客pid
     * @param exParams 附加参数
     * @param strPid 淘客id
     */
    public void showTaoKeOrderWithSKUTao(String title,String openId,String strPid,Map<String, String> exParams,final String jsonString){
    	// Same as showOrderWithSKUTao, but the pid is wrapped in TaokeParams and the payment is
    	// reported as "showTaoKeOrderWithSKU".
    	TaokeParams taeTaokeParams = new TaokeParams();
    	taeTaokeParams.pid = strPid;
    	OrderService orderService = AlibabaSDK.getService(OrderService.class);
        orderService.showTaoKeOrderWithSKU(this, new TradeProcessCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public void onPaySuccess(TradeResult tradeResult) {
            	paySuccess("showTaoKeOrderWithSKU",tradeResult.paySuccessOrders,jsonString);
            }
        }, title, openId, exParams, taeTaokeParams);
    }
    
    /**
     * 以淘客方式显示商品详情
     * @param itemId 商品的id
     * @param itemType 商品类型
     * @param strPid 淘客id
     */
    public void showTaoKeItemDetailTao(long itemId,int itemType,String strPid,final String jsonString){
        // Combines the titled UiSettings with TaokeParams; note the page receives order type
        // "showTaokeItemDetail" with a lower-case k.
        UiSettings taeWebViewUiSettings = new UiSettings();
        //设置标题栏
        taeWebViewUiSettings.title = TITLE_DEFAULT;

        TaokeParams taeTaokeParams = new TaokeParams();
        taeTaokeParams.pid = strPid;
        ItemService itemService = AlibabaSDK.getService(ItemService.class);
        itemService.showTaokeItemDetailByItemId(MainActivity.this, new TradeProcessCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public void onPaySuccess(TradeResult tradeResult) {
            	paySuccess("showTaokeItemDetail",tradeResult.paySuccessOrders,jsonString);
            }

        }, taeWebViewUiSettings, itemId, itemType, null, taeTaokeParams);
    }
    
    /**
     * 以淘客方式显示商品下单页面
     * @param orderItem 要购买的商品
     * @param strPid 淘客id
     */
    public void showTaoKeOrderTao(OrderItem orderItem,String strPid,final String jsonString){
        // Takes one OrderItem, not a list; the payment is reported as "showTaokeOrder".
        TaokeParams taeTaokeParams = new TaokeParams();
        taeTaokeParams.pid = strPid;
        OrderService orderService = AlibabaSDK.getService(OrderService.class);
        orderService.showTaokeOrder(this, new TradeProcessCallback() {
            @Override
            public void onFailure(int errorCode, String msg) {
            }

            @Override
            public void onPaySuccess(TradeResult tradeResult) {
            	paySuccess("showTaokeOrder",tradeResult.paySuccessOrders,jsonString);
            }

        }, orderItem, taeTaokeParams);
    }
    
    /**
     * 显示登录页面
     */
    public void showLogin(){
    	// On success it shows a short toast, then pushes the session to the page through
    	// taoLoginBack; a failed login is ignored.
    	LoginService loginService = AlibabaSDK.getService(LoginService.class);
        loginService.showLogin(MainActivity.this, new LoginCallback() {
			            @Override
			            public void onFailure(int code, String message) {
			            }
			
			            @Override
			            public void onSuccess(Session session) {
			                Toast.makeText(MainActivity.this, "登录成功", Toast.LENGTH_SHORT).show();
			                taoLoginBack(session);
			            }
			
			       });
    }
    
    /**
     * 登出当前账号
     */
    public void logout(){
    	// Only shows a toast on success or failure; the page itself hears of the logout only
    	// through the session listener set in onCreate, when the SDK reports the state change.
    	LoginService loginService = AlibabaSDK.getService(LoginService.class);
        loginService.logout(MainActivity.this, new LogoutCallback() {
			            @Override
			            public void onSuccess() {
			                Toast.makeText(MainActivity.this, "成功退出", Toast.LENGTH_SHORT).show();
			            }
			
			            @Override
			            public void onFailure(int code, String msg) {
			            	Toast.makeText(MainActivity.this, "退出失败", Toast.LENGTH_SHORT).show();
			            }
			 });
    }
    
}
