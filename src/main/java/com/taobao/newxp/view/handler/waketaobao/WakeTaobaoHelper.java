/*
 * Decides whether a URL may be opened in the com.taobao.taobao package and builds the signed link
 * that opens it. canWake matches the URL against the rules of the shared WakeConfig and checks the
 * matching rule's time window and minimum installed version. It asks WakeConfigManager to reload
 * when no config is loaded or the refresh interval has passed. wakeTaobao wraps the URL with
 * device, user and placement parameters, signs it with an MD5 hex digest, launches it with
 * ACTION_VIEW and sends a report entry; item and shop collect URLs go to handleCollect instead.
 */
package com.taobao.newxp.view.handler.waketaobao;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.text.TextUtils;

import com.taobao.munion.base.Log;
import com.taobao.newxp.common.AlimmContext;
import com.taobao.newxp.common.info.ClientInfo;
import com.taobao.newxp.common.info.InfoProvider;
import com.taobao.newxp.common.report.ReportSender;
import com.taobao.newxp.common.report.model.ReportEntry;
import com.taobao.newxp.controller.ExchangeDataService;

import java.math.BigInteger;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WakeTaobaoHelper {

    private final static String WAKE_URL_PREFIX = "taobao://bee.m.taobao.com/w?";

    /**
     * ANY_VERSION and NO_LIMIT both make isTaobaoVersionAtLeast skip the version comparison,
     * though it still requires the package to be installed.
     */
    public static final int ANY_VERSION = -1;
    public static final int NOT_INSTALLED = -2;
    public static final int ERROR_CODE = -3;

    public static final int NO_LIMIT = 0;
    public static final int ENABLED = 1;


    public static boolean canWake(String url, Context context) {
        WakeConfig wakeConfig = WakeConfigManager.getInstance().getConfig();
        // With no config loaded yet, a reload is requested and the answer is false; a later call
        // can use the new config.
        if (wakeConfig == null) {
            refreshConfig(context);
            return false;
        } else {
            try {

                ArrayList<WakeRule> rules = wakeConfig.getRules();
                if (rules != null && rules.size() > 0) {

                    // Only the first rule whose pattern is found anywhere in the URL decides, and
                    // later rules are never consulted, even when that first rule is disabled.
                    for (WakeRule info : rules) {

                        Pattern pattern = Pattern.compile(info.getPattern());
                        Matcher m = pattern.matcher(url);
                        if (m.find()) {
                            long starttime = 0;
                            // An empty or unparseable time leaves the value at 0.
                            try {
                                starttime = Long.parseLong(info.getStartTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            long endtime = 0;
                            try {
                                endtime = Long.parseLong(info.getEndTime());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The ternary binds looser than &&, so enabled is false when a
                            // non-empty start lies after n, and otherwise false only when a
                            // non-empty end lies before n. Example: with start 1000 and end 2000,
                            // n 1500 gives true and n 2500 gives false. A non-empty end that fails
                            // to parse becomes 0, so every current time is past it and the rule is
                            // disabled.
                            long n = System.currentTimeMillis();

                            Log.i("wake timestamp = " + n + "starttime = " + starttime + "endtime = " + endtime);

                            // the rule only applies inside its optional start/end time window
                            boolean enabled = (!TextUtils.isEmpty(info.getStartTime())) && (n < starttime) ? false : true
                                && ((!TextUtils.isEmpty(info.getEndTime())) && (n > endtime) ? false : true);
                            int enabledVersion = info.getMinVersion();


                            // A matching, enabled rule also needs the package installed and new
                            // enough, or the answer is false.
                            if (enabled && isTaobaoVersionAtLeast(context, enabledVersion)) {
                                return true;
                            } else {
                                return false;
                            }
                        }
                    }
                }
                return false;
            } catch (Exception e) {
                e.printStackTrace();
                return false;
            } finally {
                // reload the config once its refresh interval has passed
                long timestamp = 0;
                try {
                    // The finally block runs after every return above. A missing or unparseable
                    // timestamp counts as 0, so 0 plus the interval is in the past and a reload is
                    // requested on each call.
                    timestamp = Long.parseLong(wakeConfig.getTimestamp());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (timestamp + wakeConfig.getRefreshInterval() < System.currentTimeMillis()) {
                    refreshConfig(context);
                }
            }
        }
    }

    public static void refreshConfig(Context context) {
        WakeConfigManager.getInstance().refresh();
    }

    /**
     * True when the package manager finds an activity in the target package for an intent carrying
     * this URI as data, with no action set.
     */
    public static boolean canHandleUrl(String url, Context context) {
        Intent intent = new Intent();
        Uri uri = Uri.parse(url);
        intent.setPackage("com.taobao.taobao");
        intent.setData(uri);
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isTaobaoInstalled(Context context) {
        Intent intent = new Intent();
        intent.setPackage("com.taobao.taobao");
        if (intent.resolveActivity(context.getPackageManager()) != null) {
            return true;
        } else {
            return false;
        }
    }

    public static int getTaobaoVersionCode(Context context) {
        PackageInfo pInfo = null;
        // -1 is returned when the package is absent or its info cannot be read.
        int code = -1;
        try {
            pInfo = context.getPackageManager().getPackageInfo("com.taobao.taobao", 0);
            code = pInfo.versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return code;
    }

    public static boolean isTaobaoVersionAtLeast(Context context, int enabledVersion) {
        if (isTaobaoInstalled(context)) {
            if (enabledVersion == ANY_VERSION || enabledVersion == NO_LIMIT) {
                return true;
            } else if (getTaobaoVersionCode(context) >= enabledVersion) {
                return true;
            }
        }
        return false;
    }

    public static boolean wakeTaobao(String url, Context context, Object... objects) {
        StringBuffer wakeurl = null;
        try {
            // Refreshes the client info on the shared version info before its e, pid and refpid
            // values are read into p.
            ExchangeDataService.getVerInfo().setClientInfo(InfoProvider.get(ClientInfo.class));
            StringBuffer p = new StringBuffer();
            // p carries e, a, refpid, i (device id), an empty f, u (user id), refer (this app's
            // package name) and v=1.0, each appended without URL encoding; the whole string is
            // encoded once as the p parameter below.
            p.append("e=").append(ExchangeDataService.getVerInfo().getEParam()).append("&a=").append(ExchangeDataService.getVerInfo().getPid()).append("&refpid=").append(ExchangeDataService.getVerInfo().getRefPid())
                .append("&i=").append(AlimmContext.getAliContext().getAppUtils().getDeviceId()).append("&f=").append("&u=")
                .append(AlimmContext.getAliContext().getAppUtils().getUserId()).append("&refer=").append(context.getPackageName())
                .append("&v=1.0");
            Log.i("p = " + p.toString());
            Log.i("a = " + ExchangeDataService.getVerInfo().getPid());

            Uri uri = Uri.parse(url);
            if (uri != null && "alimamasdk".equalsIgnoreCase(uri.getHost()) && "/itemCollect".equalsIgnoreCase(uri.getPath())) {
                Log.i("item collect success");
                Object extra = null;
                // Only the first extra argument is passed on, and an empty argument list gives
                // null.
                if (objects != null && objects.length > 0) {
                    extra = objects[0];
                }
                // Type 0 marks an item collect with the itemId query value, and type 1 below marks
                // a shop collect with shopId; neither path starts an activity or sends a report.
                return handleCollect(context, url, 0, uri.getQueryParameter("itemId"), extra);
            } else if (uri != null && "alimamasdk".equalsIgnoreCase(uri.getHost()) && "/shopCollect".equalsIgnoreCase(uri.getPath())) {
                Log.i("shopCollect collect success");
                Object extra = null;
                if (objects != null && objects.length > 0) {
                    extra = objects[0];
                }
                return handleCollect(context, url, 1, uri.getQueryParameter("shopId"), extra);
            } else {
                wakeurl = new StringBuffer();
                wakeurl.append(WAKE_URL_PREFIX).append("url=").append(URLEncoder.encode(url, "utf-8")).append("&p=")
                    .append(URLEncoder.encode(p.toString(), "utf-8"));
                // The signature covers the prefix, url and p exactly as encoded, so s changes if
                // any of them or their order changes.
                wakeurl.append("&s=" + URLEncoder.encode(md5(wakeurl.toString()), "utf-8"));
                Log.i("wakeurl = " + wakeurl.toString());
                Uri wakeUri = Uri.parse(wakeurl.toString());
                Intent intent = new Intent();
                intent.setData(wakeUri);
                intent.setAction(Intent.ACTION_VIEW);
                // The report is sent only after startActivity returns; if no activity handles the
                // link, the thrown exception skips the report and the method returns false.
                context.startActivity(intent);
                ReportEntry tr = new ReportEntry(0, 5);
                tr.url = wakeurl != null ? wakeurl.toString() : "";
                ReportSender.getInstance().send(context, tr);
                return true;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private static boolean handleCollect(Context context, String url, int type, String id, Object object) {
        return false;
    }

    private static String md5(String string) {
        byte[] hash;
        try {
            // getBytes uses the platform default charset. BigInteger with signum 1 keeps the value
            // non-negative, and %032x pads it, so a digest with leading zero bytes still gives 32
            // hex digits.
            hash = MessageDigest.getInstance("MD5").digest(string.getBytes());
            return String.format("%032x", new BigInteger(1, hash));
        } catch (NoSuchAlgorithmException e) {
            Log.i("md5 error ....");
        }
        return "";
    }
}
