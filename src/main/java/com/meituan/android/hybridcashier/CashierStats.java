/*
 * Keeps process-wide static state for cashier reporting: trade and merchant numbers, page and
 * business labels, a session id, four values read from the launch Uri, and three timing counters.
 * Most setters ignore null or empty input, so the "unknown" defaults or earlier values stay in
 * place. setLastResumedPage is the exception and stores whatever it is given. reportPageEvent and
 * reportStatus add the current merchant and trade numbers to each event, so those setters must run
 * before reporting for the real values to appear. initFromUri clears and refills the Uri-derived
 * fields, and takeStatTimes reads the counters and zeroes them in one call.
 */
package com.meituan.android.hybridcashier;

import android.net.Uri;
import android.text.TextUtils;

import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class CashierStats {
    public static ChangeQuickRedirect quickRedirect;
    /**
     * Set by enable and disable and read back by isEnabled; no reporting method in this class
     * checks it.
     */
    private static boolean active;
    /**
     * Unlike the fields that start as "unknown", this field and the next three start as null. They
     * are written only by initFromUri and clearParams, so a launch Uri without a key leaves the
     * matching field null.
     */
    private static String bizChannelCode;
    private static String bizType = "unknown";
    private static String cashierType;
    private static String extParam;
    private static String extraData;
    private static String lastResumedPage = "unknown";
    private static String merchantNo = "unknown";
    private static String pageName = "unknown";
    private static String pageSource = "unknown";
    /**
     * These three counters are public and are written directly by callers. takeStatTimes is the
     * only place in this class that reads them and zeroes them.
     */
    public static long statLoadTime;
    public static long statRenderTime;
    public static long statStayTime;
    private static String tradeNo = "unknown";
    private static String uniqueId = "unknown";

    public static void reportPageEvent(String bid, Object page, Map<String, Object> map) {
        Object[] params = {bid, page, map};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        // When PatchProxy reports a redirect for this method's key, the call is forwarded to
        // accessDispatch and the body below is skipped. Every patched method in this file uses the
        // same guard.
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "a3920d04828423253d6201c18a1ebf81", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "a3920d04828423253d6201c18a1ebf81");
            return;
        }
        // A caller's map is filled in place, so the caller sees the added keys afterwards. A null
        // map is replaced by a fresh one that only this call uses.
        if (map == null) {
            map = new HashMap<>();
        }
        // The merchant_no key is added only when the value is non-empty; tradeno is always added,
        // even while it is still "unknown".
        if (!TextUtils.isEmpty(merchantNo)) {
            map.put("merchant_no", merchantNo);
        }
        map.put("tradeno", tradeNo);
        map.put("app_hybrid_cashier_sdk_version", "2.2.11");
        map.put("hybrid_use_old_sdk", com.meituan.android.neohybrid.NeoHybridSdk.useOldSdk());
        map.put("hybrid_beta_path", com.meituan.android.hybridcashier.config.CashierConfig.getBetaPath());
        map.put("last_resumed_page", lastResumedPage);
        map.put("offline_status", com.meituan.android.hybridcashier.config.CashierConfig.getOfflineStatus());
        // The page object is turned into a page info key before it is sent, together with the
        // fixed tag string.
        com.meituan.android.neohybrid.report.ReportHelper.reportModelView(bid, AppUtil.generatePageInfoKey(page), map, "c_pay_7c9fc4b4");
    }

    /**
     * Appends the order identifiers to extra and sends the result as a monitor command carrying
     * only the command and the code.
     */
    public static void reportStatus(String command, int code, String extra) {
        Object[] params = {command, new Integer(code), extra};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "e531fc3e38e9eb926f4c55181eea196a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "e531fc3e38e9eb926f4c55181eea196a");
            return;
        }
        // An empty but non-null extra still takes the first branch. For example, extra "timeout"
        // with merchant "m1" and trade "t9" becomes "timeout#merchant_no_m1#tradeno_t9". A null
        // extra becomes "merchant_no_m1#tradeno_t9", and "" becomes "#merchant_no_m1#tradeno_t9".
        if (extra != null) {
            extra = extra + "#merchant_no_" + merchantNo + "#tradeno_" + tradeNo;
        } else {
            extra = "merchant_no_" + merchantNo + "#tradeno_" + tradeNo;
        }
        com.meituan.android.neohybrid.NeoHybridSdk.getMonitor().reportCommand(0L, command, 0, 0, code, 0, 0, 0, extra);
    }

    public static String getTradeNo() {
        return tradeNo;
    }

    /**
     * An empty or null value is ignored, so a later order without a trade number keeps reporting
     * the previous one. The merchant, page name, page source and biz type setters follow the same
     * rule.
     */
    public static void setTradeNo(String value) {
        Object[] params = {value};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "b4f099dca07e29ebf97e5a40021a19d7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "b4f099dca07e29ebf97e5a40021a19d7");
        } else if (!TextUtils.isEmpty(value)) {
            tradeNo = value;
        }
    }

    public static void setPageSource(String value) {
        Object[] params = {value};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "bfa70696e76af06090c06799dece2184", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "bfa70696e76af06090c06799dece2184");
        } else if (!TextUtils.isEmpty(value)) {
            pageSource = value;
        }
    }

    public static String getMerchantNo() {
        return merchantNo;
    }

    public static void setMerchantNo(String value) {
        Object[] params = {value};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "66d5979e37a88bf1c849c0668135d4e8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "66d5979e37a88bf1c849c0668135d4e8");
        } else if (!TextUtils.isEmpty(value)) {
            merchantNo = value;
        }
    }

    public static void setPageName(String value) {
        Object[] params = {value};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "ee9c5d619a52c1fa50c3b08feaf262d1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "ee9c5d619a52c1fa50c3b08feaf262d1");
        } else if (!TextUtils.isEmpty(value)) {
            pageName = value;
        }
    }

    public static String getLastResumedPage() {
        return lastResumedPage;
    }

    /**
     * There is no empty check and no patch guard here, so null is stored as given. It then reaches
     * reportPageEvent's map and getExtDimStat as null.
     */
    public static void setLastResumedPage(String value) {
        lastResumedPage = value;
    }

    public static String getUniqueId() {
        return uniqueId;
    }

    /**
     * A new non-empty id also resets the ReportParams under that id, so values stored for the
     * previous session are dropped.
     */
    public static void setUniqueId(String value) {
        Object[] params = {value};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "a15f3d0cecc499bd78fce55055567eb0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "a15f3d0cecc499bd78fce55055567eb0");
        } else if (!TextUtils.isEmpty(value)) {
            uniqueId = value;
            com.meituan.android.neohybrid.report.ReportParams.reset(uniqueId);
        }
    }

    public static void setBizType(String value) {
        Object[] params = {value};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "63d82d94c6d9e67726890e01945b10d8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "63d82d94c6d9e67726890e01945b10d8");
        } else if (!TextUtils.isEmpty(value)) {
            bizType = value;
        }
    }

    public static String getBizType() {
        return bizType;
    }

    /** The page's own status (from its analyse report), carried by later reports as "hybrid_status". */
    public static void setHybridStatus(String value) {
        // The value is kept in ReportParams rather than in a field of this class. An empty value
        // leaves the earlier status in place.
        if (!TextUtils.isEmpty(value)) {
            com.meituan.android.neohybrid.report.ReportParams.setValue("hybrid_status", value);
        }
    }

    public static void enable() {
        active = true;
    }

    public static boolean isEnabled() {
        return active;
    }

    public static void disable() {
        active = false;
    }

    // Returns the collected stat times as "load,render,stay" and resets them.
    public static String takeStatTimes() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "aa91b6124f04fe634ae6355d936be57a", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "aa91b6124f04fe634ae6355d936be57a");
        }
        long loadTime = statLoadTime;
        long renderTime = statRenderTime;
        long stayTime = statStayTime;
        // The counters are copied before they are zeroed, so the returned string holds the old
        // values. For example, load 120, render 45 and stay 0 give "120,45,0", and a second call
        // right after gives "0,0,0".
        statLoadTime = 0;
        statRenderTime = 0;
        statStayTime = 0;
        return loadTime + "," + renderTime + "," + stayTime;
    }

    public static void initFromUri(Uri uri) {
        Object[] params = {uri};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "f6aba03dfeff289ae972207efec3a8f7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "f6aba03dfeff289ae972207efec3a8f7");
            return;
        }
        // Clearing first means a null Uri, or a Uri missing some keys, cannot leave values from an
        // earlier launch behind. getQueryParameter returns the decoded value, or null when the key
        // is absent.
        clearParams();
        if (uri != null) {
            bizChannelCode = uri.getQueryParameter("bizt_channel_code");
            cashierType = uri.getQueryParameter("i_cashier_type");
            extParam = uri.getQueryParameter("ext_param");
            extraData = uri.getQueryParameter("extra_data");
        }
    }

    public static String getBizChannelCode() {
        return bizChannelCode;
    }

    public static String getCashierType() {
        return cashierType;
    }

    public static String getExtParam() {
        return extParam;
    }

    public static String getExtraData() {
        return extraData;
    }

    /**
     * Builds a JSON string with three diagnostic dimensions for buildRequestParams.
     */
    public static String getExtDimStat() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "4bb6af67d66f9242a96599d217367fd5", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "4bb6af67d66f9242a96599d217367fd5");
        }
        JSONObject jSONObject = new JSONObject();
        try {
            // JSONObject.put with a null value removes the key, so a null last resumed page or a
            // missing offline flag simply leaves that key out of the output.
            jSONObject.put("last_resumed_page", getLastResumedPage());
            jSONObject.put("is_offline_package_exist", com.meituan.android.neohybrid.report.ReportParams.getValue("is_offline_package_exist"));
            jSONObject.put("network_env", com.meituan.android.neohybrid.util.NetworkUtil.getNetworkEnv());
        } catch (Exception e) {
            com.meituan.android.neohybrid.report.ReportHelper.reportException(e, "StatisticUtils_ggetExtDimStat", null);
        }
        return jSONObject.toString();
    }

    /**
     * Only the four Uri-derived fields are reset; trade number, merchant number and the other
     * identifiers survive a new initFromUri.
     */
    private static void clearParams() {
        bizChannelCode = null;
        cashierType = null;
        extParam = null;
        extraData = null;
    }
}
