/*
 * Starts the hybrid cashier. init runs once with a Context to set up CashierConfigManager, bind
 * the pay.speedTask bridge call to ReportHandler, put the SDK version into GlobalTunnelHolder and
 * start the debug service. A caller then takes the lazily built singleton and calls a startCashier
 * variant. That variant resets the static per-payment CashierStats fields, sends entry reports and
 * opens the cashier through a VIEW intent on the app's hybrid_cashier launch URI. The two Uri
 * variants copy tracking data from the incoming Uri into CashierStats before startCashier runs.
 */
package com.meituan.android.hybridcashier;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.android.neohybrid.NeoHybridSdk;
import com.meituan.android.neohybrid.hybrid.tunnel.GlobalTunnelHolder;
import com.meituan.android.neohybrid.report.ReportOnceFilter;
import com.meituan.android.neohybrid.report.ReportUtils;
import com.meituan.android.hybridcashier.config.CashierConfigManager;
import com.meituan.android.hybridcashier.config.ConfigChangeListener;
import com.meituan.android.hybridcashier.utils.UniqueIdUtils;
import com.meituan.android.paydebugkit.serivce.base.DebugServiceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class CashierLauncher {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * volatile, so the double-checked locking in getInstance never gives another thread a partly
     * built object.
     */
    private static volatile CashierLauncher instance;
    private static String sourceId = "-1";

    public static void setSource(String str) {
        final ChangeQuickRedirect changeQuickRedirect = CashierLauncher.changeQuickRedirect;
        Object[] objArr = {str};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "7e5e2974be96f60fb8f9f896e6c1de9d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "7e5e2974be96f60fb8f9f896e6c1de9d");
        } else if (!TextUtils.isEmpty(str)) {
            sourceId = str;
        }
    }

    public static CashierLauncher getInstance() {
        final ChangeQuickRedirect changeQuickRedirect = CashierLauncher.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "73ee43a9d77ed5eac75fb51dca9a13f6", 4611686018427387904L)) {
            return (CashierLauncher) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "73ee43a9d77ed5eac75fb51dca9a13f6");
        }
        // The first check skips the lock once the instance exists. The second check, inside the
        // lock, stops two threads that both saw null from each building an instance.
        if (instance == null) {
            synchronized (CashierLauncher.class) {
                if (instance == null) {
                    instance = new CashierLauncher();
                }
            }
        }
        return instance;
    }

    /**
     * str goes to tradeno, str2 to the page source and pay_token, str3 to merchant_no, and str4 to
     * the page name and nb_version.
     */
    public void startCashier(Activity activity, String str, String str2, String str3, String str4) {
        final ChangeQuickRedirect changeQuickRedirect = CashierLauncher.changeQuickRedirect;
        Object[] objArr = {activity, str, str2, str3, str4};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "dfcab66ce29ec6d0dd040592381e73e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "dfcab66ce29ec6d0dd040592381e73e8");
            return;
        }
        // CashierStats is shared static state, and these setters replace the previous payment's
        // values before any of the reports below are sent.
        CashierStats.setTradeNo(str);
        CashierStats.setPageSource(str2);
        CashierStats.setPageName(str4);
        CashierStats.setMerchantNo(str3);
        CashierStats.disable();
        // Each launch gets a fresh unique id and clears ReportOnceFilter, so neither carries over
        // from an earlier payment.
        CashierStats.setUniqueId(UniqueIdUtils.createUniqueId());
        ReportOnceFilter.clear();
        CashierStats.statLoadTime = System.currentTimeMillis();
        CashierStats.reportPageEvent("b_pay_yrcix052_mv", activity, null);
        ReportUtils.reportCode("paybiz_entry_hybrid_cashier", 200);
        CashierConfigManager.reportHornConfig();
        // Uri.Builder encodes each query value, so a tradeno of "T 1" is written as tradeno=T%201.
        Uri.Builder buildUpon = Uri.parse("meituanpayment://hybrid_cashier/launch").buildUpon();
        buildUpon.appendQueryParameter("tradeno", str);
        buildUpon.appendQueryParameter("pay_token", str2);
        buildUpon.appendQueryParameter("merchant_no", str3);
        buildUpon.appendQueryParameter("nb_version", str4);
        Uri build = buildUpon.build();
        Intent intent = new Intent("android.intent.action.VIEW", build);
        // FLAG_ACTIVITY_CLEAR_TOP | FLAG_ACTIVITY_SINGLE_TOP
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        // Limits resolution to the calling app's package, so only its own activity for this scheme
        // receives the trade number and pay token.
        intent.setPackage(activity.getPackageName());
        // The result comes back to the caller's onActivityResult with request code 92.
        activity.startActivityForResult(intent, 92);
    }

    public void startCashierFromUri(Activity activity, String str, String str2, String str3, String str4, Uri uri) {
        final ChangeQuickRedirect changeQuickRedirect = CashierLauncher.changeQuickRedirect;
        Object[] objArr = {activity, str, str2, str3, str4, uri};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "9297a9dea1e3c12d26c58e87430dde5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "9297a9dea1e3c12d26c58e87430dde5e");
            return;
        }
        // Runs before startCashier, so whatever initFromUri stores is already set when the launch
        // reports go out. Any field that both set ends with startCashier's value.
        CashierStats.initFromUri(uri);
        startCashier(activity, str, str2, str3, str4);
    }

    public void startCashierWithUri(Activity activity, String str, String str2, String str3, Uri uri) {
        final ChangeQuickRedirect changeQuickRedirect = CashierLauncher.changeQuickRedirect;
        Object[] objArr = {activity, str, str2, str3, uri};
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "b1e837261e912833c3da9975f575539e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "b1e837261e912833c3da9975f575539e");
            return;
        }
        CashierStats.initFromUri(uri);
        // Also records the page that NeoHybridSdk last saw resumed. This path passes null as the
        // merchant number.
        CashierStats.setLastResumedPage(NeoHybridSdk.getLastResumedPage());
        startCashier(activity, str, str2, null, str3);
    }

    public static void init(Context context, ConfigChangeListener configChangeListener) {
        final ChangeQuickRedirect changeQuickRedirect = CashierLauncher.changeQuickRedirect;
        Object[] objArr = {context, configChangeListener};
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "2b71972ef35ba42c4bf02427c27c2988", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "2b71972ef35ba42c4bf02427c27c2988");
            return;
        }
        CashierConfigManager.init(context, configChangeListener);
        // Binds the pay.speedTask bridge method to ReportHandler, whose exec then serves each such
        // call from the page.
        JsHandlerFactory.registerJsHandler("pay.speedTask", "V8VncF9q64h345oab5VyD6xwK1nu5Cg+PGGwxPAbStay1auvsq7ApVO918jnTwafWnykcUIxyJ97KhqXRNCorA==", ReportHandler.class);
        sendSdkVersion();
        DebugServiceManager.init(context);
    }

    private static void sendSdkVersion() {
        final ChangeQuickRedirect changeQuickRedirect = CashierLauncher.changeQuickRedirect;
        Object[] objArr = new Object[0];
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect, true, "dc1243abef53d35c74a0d655b80054f6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect, true, "dc1243abef53d35c74a0d655b80054f6");
            return;
        }
        Map<String, Object> hashMap = new HashMap<>();
        // The version is a literal, so it must be edited by hand whenever the SDK version changes.
        hashMap.put("app_hybrid_cashier_sdk_version", "2.2.11");
        GlobalTunnelHolder.getInstance().addParams(hashMap);
    }
}
