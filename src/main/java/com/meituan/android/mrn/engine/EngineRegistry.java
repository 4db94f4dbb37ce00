package com.meituan.android.mrn.engine;

import java.util.HashMap;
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
        engines.put(bundleName, engine);
    }

    /** The engine running {@code bundleName}, or null. */
    public synchronized EngineInstance getEngine(String bundleName) {
        return engines.get(bundleName);
    }
}
