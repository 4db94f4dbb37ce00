package com.dianping.titans.offline;

import com.dianping.titans.offline.entity.ResourceItem;

import java.util.HashMap;
import java.util.Map;

/**
 * The offline packages the web container holds: a resource (a page's url key) maps to the package
 * item whose version names the unpacked file.
 */
public final class OfflinePackageManager {
    private static final OfflinePackageManager INSTANCE = new OfflinePackageManager();
    private final Map<String, ResourceItem> resources = new HashMap<>();

    private OfflinePackageManager() {
    }

    public static OfflinePackageManager getInstance() {
        return INSTANCE;
    }

    public synchronized ResourceItem getResource(String key) {
        return key == null ? null : resources.get(key);
    }

    public synchronized void putResource(String key, ResourceItem item) {
        if (key != null) {
            resources.put(key, item);
        }
    }
}
