// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.dynamic.mapping.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The factories registered for dynamic object keys. */
public final class MappingRegistry {
    private static final Map<String, Object> MAPPINGS = new ConcurrentHashMap<>();

    private MappingRegistry() {
    }

    public static Map<String, Object> getMappings() {
        return MAPPINGS;
    }

    public static void register(String key, Object factory) {
        MAPPINGS.put(key, factory);
    }
}
