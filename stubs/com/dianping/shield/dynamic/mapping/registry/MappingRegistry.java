// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.dynamic.mapping.registry;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The factories registered for dynamic object keys, and the view factories per view type. */
public final class MappingRegistry {
    private static final Map<String, Object> MAPPINGS = new ConcurrentHashMap<>();
    private static final Map<Object, Object> FACTORIES = new ConcurrentHashMap<>();

    private MappingRegistry() {
    }

    public static Map<String, Object> getMappings() {
        return MAPPINGS;
    }

    public static void register(String key, Object factory) {
        MAPPINGS.put(key, factory);
    }

    public static Map<Object, Object> getFactories() {
        return FACTORIES;
    }

    public static void registerFactory(Object viewType, Object factory) {
        FACTORIES.put(viewType, factory);
    }
}
