package com.meituan.android.mrn.engine;

import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

/**
 * The engines set up ahead, waiting for a page to take them.
 */
public final class EnginePool {

    private static final EnginePool INSTANCE = new EnginePool();

    private final Queue<EngineInstance> engineQueue = new ConcurrentLinkedQueue<>();

    public static EnginePool getInstance() {
        return INSTANCE;
    }

    public Queue<EngineInstance> getEngineQueue() {
        return engineQueue;
    }
}
