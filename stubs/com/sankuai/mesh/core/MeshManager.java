// Stand-in for the maker's service mesh (com.sankuai.mesh.core): a registry of service classes by
// name, which SDKs fill at start-up so other modules can reach them by that name.
package com.sankuai.mesh.core;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class MeshManager {
    private static final Map<String, Class<?>> SERVICES = new ConcurrentHashMap<>();

    private MeshManager() {
    }

    public static void registerService(String name, Class<?> serviceClass) {
        if (name != null && serviceClass != null) {
            SERVICES.put(name, serviceClass);
        }
    }

    /** The service class registered under the name, or null. */
    public static Class<?> getService(String name) {
        return name == null ? null : SERVICES.get(name);
    }
}
