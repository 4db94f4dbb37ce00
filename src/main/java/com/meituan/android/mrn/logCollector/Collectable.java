package com.meituan.android.mrn.logCollector;

/**
 * Combines lifecycle callbacks with a value that can be read on demand.
 */
public interface Collectable<T> extends LifecycleListener {
    T getValue();

    /** Starts collecting: the collectors' base starts in onCreate. */
    default void start() {
        onCreate();
    }

    /** Stops collecting: the collectors' base stops in onResume. */
    default void stop() {
        onResume();
    }

    /** Pauses collecting: the collectors' base pauses in onPause. */
    default void pause() {
        onPause();
    }

    /** Goes on collecting: the collectors' base resumes in onDestroy. */
    default void resume() {
        onDestroy();
    }

    /** What was collected. */
    default T getResult() {
        return getValue();
    }
}
