/*
 * Reads share-redirect settings from two JSON sources. getChannelArray parses the user-defined
 * config on each call and returns the "channel" array of the first key that prefixes the source.
 * getWhitelist and isLchEnabled both read one object that getRedirectWhitelistObject pulls from
 * the Horn config key "android_share_redirect_list", reports to SkyeyeReporter and caches in
 * static fields. Each method first lets PatchProxy hand the call to changeQuickRedirect.
 */
package com.sankuai.android.share.util;

import android.text.TextUtils;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.meituan.android.base.share.BaseShareConfig;
import com.meituan.android.common.horn.HornManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.android.share.plugins.ShareUserDefinedConfig;
import com.sankuai.meituan.skyeye.library.core.SkyeyeReporter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class RedirectWhitelist {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Raw config string, fetched only while it is null; once a non-null value is fetched it is
     * never fetched again.
     */
    private static String hornRedirectJson;
    /**
     * Parsed redirect-list object; it is only set to something usable after a successful parse, so
     * failed lookups are retried and reported again.
     */
    private static JsonObject whitelistCache;

    public static JsonArray getChannelArray(String source) {
        JsonElement jsonElement;
        Object[] args = {source};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "1b8f302b2072c37100209d5350c2bef1", 4611686018427387904L)) {
            return (JsonArray) PatchProxy.accessDispatch(args, null, redirect, true, "1b8f302b2072c37100209d5350c2bef1");
        }
        // A null config gives null, and so does text that does not parse as a JSON object.
        String userDefined = ShareUserDefinedConfig.getInstance().getUserDefined();
        if (userDefined == null) {
            return null;
        }
        JsonObject jsonObject = null;
        try {
            jsonObject = new JsonParser().parse(userDefined).getAsJsonObject();
        } catch (Exception ignored) {
        }
        if (jsonObject == null) {
            return null;
        }
        // Pick the first entry whose key is a prefix of the source
        Iterator<Map.Entry<String, JsonElement>> it = jsonObject.entrySet().iterator();
        while (true) {
            if (!it.hasNext()) {
                jsonElement = null;
                break;
            }
            Map.Entry<String, JsonElement> next = it.next();
            if (!TextUtils.isEmpty(source) && source.startsWith(next.getKey())) {
                jsonElement = next.getValue();
                break;
            }
        }
        // When no key matched, jsonElement is null and the call below throws inside the try, so
        // null is returned; a matched value that is not an object, or has no usable "channel"
        // array, also gives null.
        JsonArray jsonArray = null;
        try {
            JsonObject asJsonObject = jsonElement.getAsJsonObject();
            if (asJsonObject == null) {
                return null;
            }
            jsonArray = asJsonObject.getAsJsonArray("channel");
        } catch (Exception ignored) {
        }
        return jsonArray;
    }

    /**
     * Returns an empty list when the config is missing or "enable" is false; an "enable" that
     * cannot be read as a boolean is ignored and the list is still filled.
     */
    public static ArrayList<String> getWhitelist() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "5a25ff9657d553a488400b70e9e81c7c", 4611686018427387904L)) {
            return (ArrayList) PatchProxy.accessDispatch(args, null, redirect, true, "5a25ff9657d553a488400b70e9e81c7c");
        }
        ArrayList<String> arrayList = new ArrayList<>();
        JsonObject redirectWhitelistObject = getRedirectWhitelistObject();
        if (redirectWhitelistObject == null) {
            return arrayList;
        }
        if (redirectWhitelistObject.get("enable") != null) {
            try {
                if (!redirectWhitelistObject.get("enable").getAsBoolean()) {
                    return arrayList;
                }
            } catch (Exception ignored) {
            }
        }
        // Each element is read with getAsString outside any try, so an element that is not a
        // primitive would throw to the caller.
        if (redirectWhitelistObject.get("android_share_redirect_whitelist") != null) {
            JsonArray jsonArray = null;
            try {
                jsonArray = redirectWhitelistObject.get("android_share_redirect_whitelist").getAsJsonArray();
            } catch (Exception ignored) {
            }
            if (jsonArray != null) {
                Iterator<JsonElement> it = jsonArray.iterator();
                while (it.hasNext()) {
                    arrayList.add(it.next().getAsString());
                }
            }
        }
        return arrayList;
    }

    /**
     * Reads "lch_enable" from the cached redirect object and gives false when the object or the
     * field is absent.
     */
    public static boolean isLchEnabled() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "6bf18db666ec112ba63d590d15fd667e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(args, null, redirect, true, "6bf18db666ec112ba63d590d15fd667e")).booleanValue();
        }
        JsonObject redirectWhitelistObject = getRedirectWhitelistObject();
        if (redirectWhitelistObject != null && redirectWhitelistObject.get("lch_enable") != null) {
            return redirectWhitelistObject.get("lch_enable").getAsBoolean();
        }
        return false;
    }

    private static JsonObject getRedirectWhitelistObject() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        JsonObject jsonObject = null;
        if (PatchProxy.isSupport(args, null, redirect, true, "1205c9d6e166495132f957eac279c034", 4611686018427387904L)) {
            return (JsonObject) PatchProxy.accessDispatch(args, null, redirect, true, "1205c9d6e166495132f957eac279c034");
        }
        // Any non-null cached object is returned right away, without a new fetch or new reports.
        if (whitelistCache != null) {
            return whitelistCache;
        }
        if (hornRedirectJson == null) {
            hornRedirectJson = HornManager.getConfig("android_share_redirect_list");
        }
        // "belong" from BaseShareConfig goes with every Skyeye report sent by this method.
        HashMap hashMap = new HashMap();
        hashMap.put("belong", BaseShareConfig.getBelong());
        // An empty or missing config is reported as a failure and gives null without caching
        // anything.
        if (TextUtils.isEmpty(hornRedirectJson)) {
            SkyeyeReporter.reportFailure("biz_share", "share_horn_redirect_result", "share_horn_redirect_result_null", "horn重定向下发数据为空", hashMap);
            return null;
        }
        SkyeyeReporter.reportSuccess("biz_share", "share_horn_redirect_result", "share_horn_redirect_result_success", hashMap);
        JsonObject rootObject = null;
        try {
            rootObject = new JsonParser().parse(hornRedirectJson).getAsJsonObject();
        } catch (Exception ignored) {
        }
        if (rootObject == null) {
            SkyeyeReporter.reportFailure("biz_share", "share_horn_whitelist", "share_horn_whitelist_null", "horn重定向白名单为空", hashMap);
            return null;
        }
        // The root must hold an object under "android_share_redirect_list"; a missing field or a
        // non-object value is reported as its own failure and leaves jsonObject null.
        if (rootObject.get("android_share_redirect_list") != null) {
            try {
                jsonObject = rootObject.get("android_share_redirect_list").getAsJsonObject();
                SkyeyeReporter.reportSuccess("biz_share", "share_horn_whitelist", "share_horn_whitelist_success", hashMap);
            } catch (Exception e) {
                SkyeyeReporter.reportFailure("biz_share", "share_horn_whitelist", "share_horn_whitelist_exception", "horn重定向白名单解析异常", hashMap);
            }
        } else {
            SkyeyeReporter.reportFailure("biz_share", "share_horn_whitelist", "share_horn_whitelist_param", "horn重定向白名单无字段", hashMap);
        }
        // Whatever result is reached, including null, is stored; only a non-null value stops later
        // calls from parsing again.
        whitelistCache = jsonObject;
        return jsonObject;
    }
}
