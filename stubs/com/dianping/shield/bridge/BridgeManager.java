// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.bridge;

import java.util.HashMap;
import java.util.Map;

/** Keeps the bridges a host registers, by their type. */
public class BridgeManager {
    private final Map<Class<?>, Object> bridges = new HashMap<>();

    public synchronized <T> void register(Class<T> type, T bridge) {
        bridges.put(type, bridge);
    }

    public synchronized <T> T get(Class<T> type) {
        return type.cast(bridges.get(type));
    }
}
