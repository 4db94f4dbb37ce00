/*
 * Keeps BundleDebugInfo records keyed by bundle name and version, shared through one static
 * instance. Until initStorage is called with a non-null context, the records live only in a
 * HashMap. After that call, the same field holds a PersistentCache built around the earlier map,
 * with BundleDebugInfo values written and read as JSON through MapUtils. getDebugInfo and
 * putDebugInfo both go through buildKey, so a record is found only with the exact name and version
 * it was stored under.
 */
package com.meituan.android.mrn.debug;

import android.content.Context;

import com.meituan.android.mrn.common.FileDirUtils;
import com.meituan.android.mrn.utils.MapUtils;
import com.meituan.android.mrn.utils.collection.CacheSerializer;
import com.meituan.android.mrn.utils.collection.PersistentCache;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public final class BundleDebugInfoCache {

    public static ChangeQuickRedirect patchRedirect;
    /**
     * Declared as Map so initStorage can swap the plain HashMap for a PersistentCache without
     * changing the lookup and store methods.
     */
    private Map<String, BundleDebugInfo> debugInfos;
    /**
     * Created at class load, so it starts with an empty in-memory map until initStorage runs on
     * it.
     */
    public static final BundleDebugInfoCache instance = new BundleDebugInfoCache();

    public BundleDebugInfoCache() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        // When a patch redirect supports this call, it replaces the constructor body and
        // debugInfos is not assigned here.
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "79e673ae80fdfdae8d1f7c72744df69b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "79e673ae80fdfdae8d1f7c72744df69b");
            return;
        }
        this.debugInfos = new HashMap<>();
    }

    // Wraps the in-memory map in a cache persisted under the context's storage directory.
    public void initStorage(Context context) {
        // With a null context nothing changes and the cache keeps working in memory only.
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "8f3ab337703e83b7f69f843167eb0157", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "8f3ab337703e83b7f69f843167eb0157");
        } else if (context != null) {
            // The current map is passed in, so entries put before this call are handed to the
            // persistent cache. Storage goes in the context's storage directory under the name
            // MRNBundleDebugInfo, with CacheSerializer.STRING passed beside a serializer for
            // BundleDebugInfo values.
            this.debugInfos = new PersistentCache<>(this.debugInfos, context, FileDirUtils.getStorageDir(context), "MRNBundleDebugInfo", CacheSerializer.STRING, new CacheSerializer() {
                public static ChangeQuickRedirect patchRedirect;

                public String toJson(BundleDebugInfo bundleDebugInfo) {
                    Object[] objArr = {bundleDebugInfo};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "01c7fd709923297885106ac905b0ec66", 4611686018427387904L)) {
                        return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "01c7fd709923297885106ac905b0ec66");
                    }
                    return MapUtils.toJson(bundleDebugInfo);
                }

                public BundleDebugInfo fromJson(String str) {
                    Object[] objArr = {str};
                    ChangeQuickRedirect changeQuickRedirect = patchRedirect;
                    if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "038e900a893a70239fff66ad21c7320e", 4611686018427387904L)) {
                        return (BundleDebugInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "038e900a893a70239fff66ad21c7320e");
                    }
                    return MapUtils.fromJson(str, BundleDebugInfo.class);
                }

                // serialize and deserialize are the generic entry points; they cast and delegate
                // to the typed toJson and fromJson above.
                @Override
                public String serialize(Object obj) {
                    return toJson((BundleDebugInfo) obj);
                }

                @Override
                public Object deserialize(String str) {
                    return fromJson(str);
                }
            });
        }
    }

    private String buildKey(String name, String version) {
        Object[] objArr = {name, version};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "87a445ba01663f912a8f8d2625b60a66", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "87a445ba01663f912a8f8d2625b60a66");
        }
        // Joins the two parts with an underscore, e.g. name foo and version 1.0 give the key
        // foo_1.0.
        return name + "_" + version;
    }

    public BundleDebugInfo getDebugInfo(String name, String version) {
        Object[] objArr = {name, version};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "a546ad609c5992d3270c6b11d2d9f542", 4611686018427387904L)) {
            return (BundleDebugInfo) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "a546ad609c5992d3270c6b11d2d9f542");
        }
        // A missing key yields a fresh BundleDebugInfo with isLocked false that is not stored, so
        // a caller that changes it must call putDebugInfo to keep the change.
        BundleDebugInfo bundleDebugInfo = this.debugInfos.get(buildKey(name, version));
        return bundleDebugInfo == null ? new BundleDebugInfo() : bundleDebugInfo;
    }

    public void putDebugInfo(String name, String version, BundleDebugInfo debugInfo) {
        Object[] objArr = {name, version, debugInfo};
        ChangeQuickRedirect changeQuickRedirect = patchRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect, false, "0e1b169ac4061268c154023f214f18e4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect, false, "0e1b169ac4061268c154023f214f18e4");
            return;
        }
        // Replaces any earlier record for the same name and version; once storage is initialized
        // the write goes through the PersistentCache.
        this.debugInfos.put(buildKey(name, version), debugInfo);
    }
}
