/*
 * Keeps a static store of named string values and builds from it the common parameter map attached
 * to reports. reset starts a new session by wiping the store and recording a unique id, and
 * setValue fills in fields as they become known. defaultParams combines fixed app and SDK fields
 * with the stored ones, and any stored field without a value falls back to "unknown". Every caller
 * in the process shares the store.
 */
package com.meituan.android.neohybrid.report;

import android.text.TextUtils;

import com.meituan.android.neohybrid.NeoHybridSdk;
import com.meituan.android.neohybrid.hybrid.tunnel.GlobalTunnelHolder;
import com.meituan.android.neohybrid.util.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class ReportParams {

    /**
     * Maps a field name to its value; setValue and reset write it, and getValue reads it.
     */
    private static Map<String, String> values = new HashMap<>();

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Builds a new map on every call, so callers such as mergeDefaults can add to it freely.
     */
    public static Map<String, Object> defaultParams() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "");
        }
        HashMap<String, Object> params = new HashMap<>();
        // The version is used only if the global tunnel data holds a String; otherwise nb_version
        // is left out entirely instead of being set to "unknown".
        Object version = GlobalTunnelHolder.getInstance().getData().get("app_pay_sdk_version");
        if (version instanceof String) {
            params.put("nb_version", version);
        }
        params.put("app_name", NeoHybridSdk.getProvider().getAppName());
        params.put("app_version", NeoHybridSdk.getProvider().getAppVersion());
        params.put("nb_platform", "android");
        params.put("nb_container", "hybrid");
        // Sent as the string "1" or "0", not as a boolean.
        params.put("is_debug", NeoHybridSdk.isDebug() ? "1" : "0");
        // Each of these fields is read from the store; a field never set, or set to null or "",
        // shows as "unknown". For example, before setValue("merchant_no", ...) runs, the map holds
        // merchant_no=unknown.
        addParam(params, "hybrid_current_url");
        addParam(params, "hybrid_cashier_version");
        addParam(params, "is_saved_state");
        addParam(params, "is_offline_package_exist");
        addParam(params, "network_env");
        addParam(params, "merchant_no");
        addParam(params, "last_resumed_page");
        return params;
    }

    public static void setValue(String field, String realValue) {
        if (PatchProxy.isSupport(new Object[]{field, realValue}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{field, realValue}, null, changeQuickRedirect, true, "");
            return;
        }
        // A blank field name is ignored, but a null or empty value is still stored and is later
        // read back as "unknown".
        if (!TextUtils.isEmpty(field)) {
            values.put(field, realValue);
        }
    }

    public static String getValue(String field) {
        if (PatchProxy.isSupport(new Object[]{field}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{field}, null, changeQuickRedirect, true, "");
        }
        // Never returns null or empty: a blank field name and a missing or blank value both give
        // "unknown".
        if (TextUtils.isEmpty(field)) {
            return "unknown";
        }
        String realValue = values.get(field);
        return TextUtils.isEmpty(realValue) ? "unknown" : realValue;
    }

    public static void addParam(Map<String, Object> map, String field) {
        if (PatchProxy.isSupport(new Object[]{map, field}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map, field}, null, changeQuickRedirect, true, "");
            return;
        }
        // Does nothing for a blank field or for a map that CollectionUtils reports as empty.
        if (CollectionUtils.isEmpty(map) || TextUtils.isEmpty(field)) {
            return;
        }
        map.put(field, getValue(field));
    }

    public static void reset(String uniqueId) {
        if (PatchProxy.isSupport(new Object[]{uniqueId}, null, changeQuickRedirect, true, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{uniqueId}, null, changeQuickRedirect, true, "");
            return;
        }
        // Clearing first drops every field from the previous session, so old values such as
        // hybrid_current_url read as "unknown" until they are set again.
        values.clear();
        // A blank id is stored as "unknown", which is the same value getValue would return for it.
        setValue("unique_id", TextUtils.isEmpty(uniqueId) ? "unknown" : uniqueId);
    }
}
