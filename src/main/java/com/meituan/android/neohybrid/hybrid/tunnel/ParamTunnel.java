/*
 * Stores key/value parameters in two static maps, one shared by all callers and one per owner
 * object, and answers lookups that merge them. Writes go through putBusinessParam (also reached
 * via putParam) or putGlobalParams. Reads give owner values precedence over global ones, either
 * key by key (getParam, getSpecifiedParams) or by laying whole maps over each other
 * (getAllParams). Because both maps are static, every instance, including the lazily built one
 * from getInstance, sees the same data. Owner entries live in a WeakHashMap, so an owner's map is
 * dropped once the owner object is no longer strongly reachable.
 */
package com.meituan.android.neohybrid.hybrid.tunnel;

import android.util.Log;

import com.meituan.android.neohybrid.util.CollectionUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public final class ParamTunnel implements DeviceInfoTunnel, ParamReader {

    /**
     * Per-owner maps keyed by the owner object; weak keys let an owner's parameters go away with
     * the owner, without any removal call.
     */
    private static final Map<Object, Map<String, Object>> businessParams;
    /**
     * Process-wide parameters shared by every owner; a later putGlobalParams call overwrites keys
     * of the same name.
     */
    private static final Map<String, Object> globalParams;

    private static volatile ParamTunnel instance;
    private static final String TAG;

    static {
        TAG = "com.meituan.android.neohybrid.hybrid.tunnel.f";
        businessParams = new WeakHashMap<>();
        globalParams = new HashMap<>();
    }

    private ParamSource delegate;

    public static ChangeQuickRedirect patchRedirect;
    public ParamTunnel() {
        // When PatchProxy reports a registered replacement for this call, the replacement runs and
        // the body below is skipped; the same guard opens every method in these files.
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "");
            return;
        }
        delegate = new DefaultParamSource();
    }

    public static ParamTunnel getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "", 4611686018427387904L)) {
            return (ParamTunnel) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true,
                             "");
        }

        // Double-checked locking: the volatile field makes the fully built instance visible to
        // other threads, and the second null check stops two threads that both passed the first
        // check from each creating an instance.
        if (instance == null) {
            synchronized (ParamTunnel.class) {
                if (instance == null) {
                    instance = new ParamTunnel();
                }
            }
        }
        return instance;
    }

    @Override
    public void putBusinessParam(final Object object, final String key, final Object value) {
        if (PatchProxy.isSupport(new Object[]{object, key, value}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{object, key, value}, this, patchRedirect, false, "");
            return;
        }
        // A null owner, key or value makes the call a no-op, so this path never stores null keys
        // or values.
        if (null == object || null == key || null == value) {
            return;
        }

        Log.d(TAG, "putBusinessParam: key: " + key + ", param: " + value.toString());
        Map<String, Object> param = businessParams.get(object);
        // The owner's map is created on its first write and reused afterwards, so values for one
        // owner accumulate and a repeated key replaces the old value.
        if (null == param) {
            param = new HashMap<>();
            businessParams.put(object, param);
        }
        param.put(key, value);
    }

    @Override
    public void putParam(final Object object, final String key, final Object value) {
        putBusinessParam(object, key, value);
    }

    @Override
    public void putGlobalParams(final Map<String, Object> params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, patchRedirect, false, "");
            return;
        }

        // Null or empty input is ignored; otherwise entries are merged into the shared map,
        // replacing any existing key.
        if (CollectionUtils.isEmpty(params)) {
            return;
        }

        Log.d(TAG, "putGlobalParams: " + params.toString());
        globalParams.putAll(params);
    }

    public Map<String, Object> getAllBusinessParams(final Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect,
                                 false, "");
        }

        Log.d(TAG, "getAllBusinessParams: " + String.valueOf(businessParams.get(object)));
        Map<String, Object> params = businessParams.get(object);
        if (params != null) {
            // A copy is returned, so callers may change the result without touching stored values;
            // an unknown owner yields an empty map, never null.
            return new HashMap<>(params);
        } else {
            return new HashMap<>();
        }
    }

    @Override
    public Map<String, Object> getAllGlobalParams() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "", 4611686018427387904L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false,
                                 "");
        }

        Log.d(TAG, "getAllGlobalParams: " + globalParams.toString());
        // Unlike getAllBusinessParams, this returns the shared map itself, not a copy.
        return globalParams;
    }

    public Map<String, Object> getAllParams(final Object object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false,
                                 "");
        }

        Map<String, Object> businessParam = businessParams.get(object);
        // Global entries are copied first and owner entries laid over them, so owner values win:
        // global {a=1, b=2} with owner {b=3} gives {a=1, b=3}.
        Map<String, Object> params = new HashMap<>(globalParams);

        if (!CollectionUtils.isEmpty(businessParam)) {
            params.putAll(businessParam);
        }

        Log.d(TAG, "getAllParams: " + params.toString());
        return params;
    }

    public Map<String, Object> getSpecifiedParams(final Object object, final List<String> keys) {
        if (PatchProxy.isSupport(new Object[]{object, keys}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (Map<String, Object>) PatchProxy.accessDispatch(new Object[]{object, keys}, this,
                             patchRedirect, false, "");
        }

        Map<String, Object> businessParam = businessParams.get(object);
        Map<String, Object> params = new HashMap<>(16);

        // keys must not be null. For each key the owner value is used when present and non-null,
        // else the global value; a key found in neither still appears in the result, mapped to
        // null, so with global {a=1} and keys [a, z] the result is {a=1, z=null}.
        for (String key : keys) {
            Object param = null;

            if (!CollectionUtils.isEmpty(businessParam)) {
                param = businessParam.get(key);
            }

            if (null == param) {
                param = globalParams.get(key);
            }

            params.put(key, param);
        }

        Log.d(TAG, "getSpecifiedParams: " + params.toString());
        return params;
    }

    @Override
    public Object getParam(final Object object, final String key) {
        if (PatchProxy.isSupport(new Object[]{object, key}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{object, key}, this, patchRedirect, false,
                             "");
        }

        Map<String, Object> businessParam = businessParams.get(object);
        Object param = null;

        if (!CollectionUtils.isEmpty(businessParam)) {
            param = businessParam.get(key);
        }

        // A null owner value counts as absent, so the lookup falls back to the global map; null is
        // returned when neither map holds the key.
        if (null == param) {
            param = globalParams.get(key);
        }

        return param;
    }


}
