/*
 * Keeps an in-memory map from lower-cased host names to HostEntry records, filled from the
 * "sharkdns" entry of ConfigCenter. The singleton's constructor builds the map, a read/write lock
 * and a listener, then calls init, which registers the listener and applies the current config
 * once. Later updates arrive through the listener into applyConfig. applyConfig parses the
 * JsonObject into a fresh map and host list, hands the list to HttpDnsHostList and swaps the map
 * into the cache under the write lock, while getHostEntry reads it under the read lock.
 */
package com.dianping.nvnetwork.httpdns;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import dianping.com.nvlinker.ConfigCenter;
import dianping.com.nvlinker.stub.ConfigListener;

public class HttpDnsConfigManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    private static volatile HttpDnsConfigManager instance;
    private HashMap<String, HostEntry> hostCache;
    private ReentrantReadWriteLock rwLock;
    private ReentrantReadWriteLock.WriteLock writeLock;
    private ReentrantReadWriteLock.ReadLock readLock;
    private ConfigListener configListener;
    /**
     * Starts true and is overwritten only when a config carries an "sni" key; being static, it is
     * shared by every instance.
     */
    public static boolean sniEnabled = true;
    /**
     * Volatile so that isEnabled, which takes no lock, sees the latest value written by
     * applyConfig or init from another thread.
     */
    private volatile boolean enabled;

    public HttpDnsConfigManager() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "c537ce379aee6908e36ec1e1507556e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "c537ce379aee6908e36ec1e1507556e2");
            return;
        }
        this.hostCache = new HashMap<>();
        rwLock = new ReentrantReadWriteLock();
        readLock = rwLock.readLock();
        writeLock = rwLock.writeLock();
        this.enabled = false;
        // Pushed updates go through applyConfig, the same parsing path as the initial load.
        configListener = new ConfigListener() {
            @Override
            public void onEntryUpdate(JsonObject jsonObject) {
                Object[] objArr = {jsonObject};
                ChangeQuickRedirect redirect = changeQuickRedirect;
                if (PatchProxy.isSupport(objArr, this, redirect, false, "09b014bdddaa7d6b394b1b392c097384", 4611686018427387904L)) {
                    PatchProxy.accessDispatch(objArr, this, redirect, false, "09b014bdddaa7d6b394b1b392c097384");
                } else {
                    applyConfig(jsonObject);
                }
            }
        };
        // Runs last because init may call applyConfig, which needs the locks and cache created
        // above.
        init();
    }

    public static HttpDnsConfigManager getInstance() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, redirect, true, "c15ad688e82dacc9d25d13fdbdc6c705", 4611686018427387904L)) {
            return (HttpDnsConfigManager)PatchProxy.accessDispatch(objArr, null, redirect, true, "c15ad688e82dacc9d25d13fdbdc6c705");
        }
        // Double-checked locking: the volatile instance field lets a thread that skips the
        // synchronized block still see a fully constructed object.
        if (instance == null) {
            synchronized (HttpDnsConfigManager.class) {
                if (instance == null) {
                    instance = new HttpDnsConfigManager();
                }
            }
        }
        return instance;
    }

    private void applyConfig(JsonObject jsonObject) {
        Object[] objArr = {jsonObject};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "df0e03f0fb0de8658899fd555b02cb53", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "df0e03f0fb0de8658899fd555b02cb53");
            return;
        }
        // Results are built in temporary collections and published only at the end, so readers
        // never see a half-filled cache.
        Map<String, HostEntry> tempMap = new HashMap<>();
        List<String> domains = new LinkedList<>();
        Log.d("nvdns", "luban config " + jsonObject);
        if (jsonObject != null) {
            // "o2" takes precedence over "o"
            boolean on = false;
            // Example: {"o":true,"o2":false} yields off, because "o2" is checked first and "o" is
            // then ignored.
            if (jsonObject.has("o2")) {
                on = jsonObject.get("o2").getAsBoolean();
            } else if (jsonObject.has("o")) {
                on = jsonObject.get("o").getAsBoolean();
            }
            if (jsonObject.has("sni")) {
                sniEnabled = jsonObject.get("sni").getAsBoolean();
            }
            if (on) {
                JsonArray jsonArray = jsonObject.getAsJsonArray("l");
                // With no "l" array, or an empty one, the method returns before setHosts and
                // updateCache, so the previous host list, cache and enabled value all stay as they
                // were.
                if (jsonArray == null || jsonArray.size() == 0) return;
                enabled = true;
                for (int i = 0; i < jsonArray.size(); i++) {
                    JsonObject item = jsonArray.get(i).getAsJsonObject();
                    String host = item.get("h").getAsString();
                    JsonArray lsJsonObject = item.getAsJsonArray("l");
                    if (!TextUtils.isEmpty(host)) {
                        // Lower-casing applies to both the domain list and the map key, so
                        // "Foo.Bar" is stored as "foo.bar" and getHostEntry matches only the
                        // lower-case form.
                        host = host.toLowerCase();
                        // A host is listed here even when it has no IPs, so HttpDnsHostList can
                        // hold names that have no cache entry.
                        domains.add(host);
                    }
                    if (lsJsonObject != null && lsJsonObject.size() > 0) {
                        List<String> ips = new LinkedList<>();
                        for (int j = 0; j < lsJsonObject.size(); j++) {
                            ips.add(lsJsonObject.get(j).getAsString());
                        }
                        if (!ips.isEmpty() && !TextUtils.isEmpty(host)) {
                            HostEntry httpDnsGroup = new HostEntry();
                            httpDnsGroup.setHost(host);
                            httpDnsGroup.setIps(ips);
                            // If a host appears twice, put lets the later item replace the earlier
                            // one in tempMap, while domains keeps both copies.
                            if (httpDnsGroup.isValid())
                                tempMap.put(host, httpDnsGroup);
                        }
                    }
                }
            }

        } else {
            // A null config disables the manager and still falls through to publish an empty host
            // list and an empty cache.
            enabled = false;
        }
        // The host list is published before the cache swap, so for a short time the new list sits
        // beside the old map.
        HttpDnsHostList.setHosts(domains);
        updateCache(tempMap);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public HostEntry getHostEntry(String url) {
        Object[] objArr = {url};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "85bc3e6d35ba78d9d39099ceef78b055", 4611686018427387904L)) {
            return (HostEntry)PatchProxy.accessDispatch(objArr, this, redirect, false, "85bc3e6d35ba78d9d39099ceef78b055");
        }
        try {
            readLock.lock();
            // Returns null for a host that is absent, including after a config that cleared the
            // cache.
            return hostCache.get(url);
        } finally {
            readLock.unlock();
        }
    }

    private void updateCache(Map<String, HostEntry> map) {
        Object[] objArr = {map};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "31d0f9a87e06e5a537e5b2e0fc48c4f5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "31d0f9a87e06e5a537e5b2e0fc48c4f5");
            return;
        }
        try {
            writeLock.lock();
            // Clear and putAll run under one write lock, so readers see either the whole old
            // mapping or the whole new one.
            hostCache.clear();
            hostCache.putAll(map);
        } finally {
            writeLock.unlock();
        }
    }

    private void init() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, redirect, false, "e85fe071e34aa0bdb3a17af8282d87ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, redirect, false, "e85fe071e34aa0bdb3a17af8282d87ea");
            return;
        }
        // Without a config service no listener is registered, so no update can arrive later and
        // enabled stays false.
        if (ConfigCenter.getConfigService() == null) {
            enabled = false;
            return;
        }
        // The current value is applied only when non-null; otherwise the cache stays empty and
        // enabled stays false until the listener fires.
        ConfigCenter.registerConfigListener("sharkdns", this.configListener);
        JsonObject jsonObject = ConfigCenter.getConfigService().getConfig("sharkdns");
        if (jsonObject != null) {
            applyConfig(jsonObject);
        }
    }
}
