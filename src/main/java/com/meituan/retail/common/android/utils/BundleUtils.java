/*
 * Reads values from an android.os.Bundle without throwing: a null bundle, an absent key or an
 * exception during the read each give back the caller's default. getIntValue and getString
 * delegate to the OrDefault readers, and getActivityExtras pulls the page Bundle out of a router
 * UriRequest. Guarded methods first consult PatchProxy with the shared changeQuickRedirect and,
 * when it applies, return accessDispatch's result instead.
 */
package com.meituan.retail.common.android.utils;

import android.os.Bundle;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class BundleUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    private final static long[] EMPTY_LONG_ARRAY = {};

    public static String getStringOrDefault(Bundle bundle, String key, String defaultValue){
        if (PatchProxy.isSupport(new Object[]{bundle, key, defaultValue}, null, changeQuickRedirect, true, "0b5165a9b431391f7ddbacd42f74f2ef", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{bundle, key, defaultValue}, null, changeQuickRedirect, true, "0b5165a9b431391f7ddbacd42f74f2ef");
        }
        try{
            // Bundle.getString(key, default) already returns defaultValue when the key is missing
            // or mapped to null; the null check and catch cover a null bundle and failures inside
            // the read.
            return bundle == null ? defaultValue : bundle.getString(key, defaultValue);
        }catch (Exception e) {
            return defaultValue;
        }
    }

    public static int getIntValue(Bundle bundle, String key) {
        if (PatchProxy.isSupport(new Object[]{bundle, key}, null, changeQuickRedirect, true, "1b2602d93d25e6709efef65221e011cf", 4611686018427387904L)) {
            return (int)PatchProxy.accessDispatch(new Object[]{bundle, key}, null, changeQuickRedirect, true, "1b2602d93d25e6709efef65221e011cf");
        }
        // The default is 0, so a stored 0 and a missing key look the same to the caller.
        return getIntOrDefault(bundle, key, 0);
    }

    public static int getIntOrDefault(Bundle bundle, String key, int defaultValue) {
        if (PatchProxy.isSupport(new Object[]{bundle, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, "c6607f6412fa3d8a2a61f0ef255fc2be", 4611686018427387904L)) {
            return (int)PatchProxy.accessDispatch(new Object[]{bundle, key, new Integer(defaultValue)}, null, changeQuickRedirect, true, "c6607f6412fa3d8a2a61f0ef255fc2be");
        }
        try{
            return bundle == null ? defaultValue : bundle.getInt(key, defaultValue);
        }catch (Exception e) {
            return defaultValue;
        }
    }


    public static  <T> T getSerializableOrDefault(Bundle bundle, String key, T defaultValue){
        if (PatchProxy.isSupport(new Object[]{bundle, key, defaultValue}, null, changeQuickRedirect, true, "3a26669e1fe73cb0eefaf05bb3a3a787", 4611686018427387904L)) {
            return (T)PatchProxy.accessDispatch(new Object[]{bundle, key, defaultValue}, null, changeQuickRedirect, true, "3a26669e1fe73cb0eefaf05bb3a3a787");
        }
        Object obj = null;
        try{
            if(bundle!=null){
                obj = bundle.getSerializable(key);
            }
            // A key that explicitly holds null also falls back, since only a non-null value is
            // kept.
            obj = obj == null ? defaultValue : obj;
        }catch (Exception e) {
            obj = defaultValue;
        }
        // The cast to T is unchecked; callers must ask for the type that was stored, since a
        // mismatch shows up where the result is used as T, not here.
        return (T)obj;
    }

    /**
     * 获取路由请求携带的页面参数
     * @param params    路由请求
     * @return          页面参数Bundle，不为null
     */
    public static Bundle getActivityExtras(com.sankuai.waimai.router.core.UriRequest params) {
        if (PatchProxy.isSupport(new Object[]{params}, null, changeQuickRedirect, true, "f04df8e1278a7ff8530b1ab443829f2c", 4611686018427387904L)) {
            return (Bundle)PatchProxy.accessDispatch(new Object[]{params}, null, changeQuickRedirect, true, "f04df8e1278a7ff8530b1ab443829f2c");
        }
        // A null request and a request without the extra both get a new empty Bundle.
        if (params == null) {
            return new Bundle();
        }
        Bundle bundle = params.a(Bundle.class, "com.sankuai.waimai.router.activity.intent_extra");
        if (bundle == null) {
            return new Bundle();
        }
        return bundle;
    }

    public static String getString(Bundle bundle, String key, String defaultValue) {
        // Same lookup as getStringOrDefault under another name; it has no PatchProxy check of its
        // own beyond the one inside getStringOrDefault.
        return getStringOrDefault(bundle, key, defaultValue);
    }
}
