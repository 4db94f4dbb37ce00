package com.meituan.android.mrn.logCollector;

/**
 * Combines lifecycle callbacks with a value that can be read on demand.
 */
public interface Collectable<T> extends LifecycleListener {
    T getValue();
}
