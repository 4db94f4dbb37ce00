package com.meituan.android.mrn.engine;

import com.facebook.react.ReactInstanceManager;

/**
 * One React Native engine of the MRN container: the instance manager that runs a bundle.
 */
public class EngineInstance {

    private final ReactInstanceManager reactInstanceManager;

    public EngineInstance(ReactInstanceManager reactInstanceManager) {
        this.reactInstanceManager = reactInstanceManager;
    }

    public ReactInstanceManager getReactInstanceManager() {
        return reactInstanceManager;
    }
}
