/*
 * Holds per-bundle debug host entries in a shared singleton and resolves which host a bundle
 * should be loaded from while debugging. Entries live in a HashMap until initCache wraps that map
 * in a PersistentCache under the cache directory, with each entry serialized as JSON.
 * getDebugHostForBundle combines these entries with the global and default host settings stored
 * under the keys in Key.
 */
package com.meituan.android.mrn.debug;

import android.content.Context;
import android.text.TextUtils;

import com.facebook.react.common.d;
import com.meituan.android.mrn.common.AppContextHolder;
import com.meituan.android.mrn.common.FileDirUtils;
import com.meituan.android.mrn.utils.MapUtils;
import com.meituan.android.mrn.utils.collection.CacheSerializer;
import com.meituan.android.mrn.utils.collection.PersistentCache;

import java.util.HashMap;
import java.util.Map;

public final class DebugHostConfig {

    public static final DebugHostConfig instance;

    /**
     * key: bundleName, value: host
     */
    private Map<String, HostEntry> hostEntries;

    /**
     * A fresh entry is disabled and has no host, and getDebugHostForBundle treats such an entry as
     * no override.
     */
    public static class HostEntry {
        public boolean enabled = false;

        public String host;
    }

    private static class Key {

        /* --- 调试 http 本机 host --- */

        public static final String
                specificBundleDebugHostPrefer = "specific_bundle_debug_host_enabled",
                globalBundleDebugHostPrefer = "global_bundle_debug_host_enabled",
                globalBundleDebugHost = "global_bundle_debug_host",
                debugDefaultHttpHost = "debug_http_host";
    }

    static {
        instance = new DebugHostConfig();
    }

    public DebugHostConfig() {
        hostEntries = new HashMap<>();
    }

    /**
     * The map held at this point is handed to the wrapper, so call this early; a null context
     * leaves the plain in-memory map in place.
     */
    public void initCache(Context context) {
        if (context != null) {
            // 将内存中的 map 包装为持久化缓存
            hostEntries = new PersistentCache<>(
                    hostEntries,
                    context,
                    FileDirUtils.getCacheDir(context),
                    "BundleServerHost",
                    CacheSerializer.DEFAULT,
                    new CacheSerializer<HostEntry>() {
                        @Override
                        public String serialize(HostEntry entry) {
                            return MapUtils.toJson(entry);
                        }

                        @Override
                        public HostEntry deserialize(String data) {
                            return MapUtils.fromJson(data, HostEntry.class);
                        }
                    }
            );
        }
    }

    /**
     * A missing bundle gets a new default entry that is returned but not stored, so changes to it
     * have no effect until setHostEntry is called.
     */
    public HostEntry getHostEntry(String bundleName) {
        HostEntry entry = hostEntries.get(bundleName);
        if (entry == null) {
            entry = new HostEntry();
        }
        return entry;
    }

    /**
     * Returns the live map, so edits made by callers change the stored entries.
     */
    public Map<String, HostEntry> getHostEntries() {
        return hostEntries;
    }

    public void setHostEntry(String bundleName, HostEntry entry) {
        if (!TextUtils.isEmpty(bundleName) && entry != null) {
            hostEntries.put(bundleName, entry);
        }
    }

    /**
     * 根据 bundle name 获取调用的远程调试 host
     */
    public String getDebugHostForBundle(String bundleName) {
        // Resolution order: with the global flag on, every bundle gets the global host. With it
        // off, a bundle whose entry is enabled gets its own host, or getDefaultDebugHost() when
        // that host is empty. A disabled entry, an empty bundle name or a cleared specific flag
        // yields null.
        if (isGlobalDebugHostEnabled()) {
            return getGlobalDebugHost();
        } else {
            final HostEntry hostEntry = getHostEntry(bundleName);
            return !TextUtils.isEmpty(bundleName)
                    && isSpecificDebugHostEnabled()
                    && hostEntry != null
                    && hostEntry.enabled
                    ? TextUtils.isEmpty(hostEntry.host) ? getDefaultDebugHost() : hostEntry.host
                    : null;
        }
    }

    public boolean isSpecificDebugHostEnabled() {
        return d.a(AppContextHolder.getContext())
                .b(Key.specificBundleDebugHostPrefer, true);
    }

    public boolean isGlobalDebugHostEnabled() {
        return d.a(AppContextHolder.getContext())
                .b(Key.globalBundleDebugHostPrefer, false);
    }

    public String getGlobalDebugHost() {
        return d.a(AppContextHolder.getContext())
                .b(Key.globalBundleDebugHost, getDefaultDebugHost());
    }

    public String getDefaultDebugHost() {
        return d.a(AppContextHolder.getContext())
                .b(Key.debugDefaultHttpHost, "127.0.0.1:8081");
    }

    public void setDebugHttpHost(String host) {
        d.a(AppContextHolder.getContext(), Key.debugDefaultHttpHost, host);
    }
}
