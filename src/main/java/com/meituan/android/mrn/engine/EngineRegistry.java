package com.meituan.android.mrn.engine;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The MRN engines by the bundle they run.
 */
public final class EngineRegistry {

    private static final EngineRegistry INSTANCE = new EngineRegistry();

    private final Map<String, EngineInstance> engines = new HashMap<>();

    public static EngineRegistry getInstance() {
        return INSTANCE;
    }

    public synchronized void register(String bundleName, EngineInstance engine) {
        engine.currentBundleName = bundleName;
        engines.put(bundleName, engine);
    }

    /** The engine running {@code bundleName}, or null. */
    public synchronized EngineInstance getEngine(String bundleName) {
        return engines.get(bundleName);
    }

    public synchronized Collection<EngineInstance> getEngines() {
        return new ArrayList<>(engines.values());
    }

    public synchronized EngineInstance getEngineById(String id) {
        for (EngineInstance engine : engines.values()) {
            if (engine.getId().equals(id)) {
                return engine;
            }
        }
        return null;
    }

    synchronized void unregister(EngineInstance engine) {
        for (Iterator<EngineInstance> it = engines.values().iterator(); it.hasNext(); ) {
            if (it.next() == engine) {
                it.remove();
            }
        }
    }
}
