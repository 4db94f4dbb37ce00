// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.runtime;

/** The app runs as a release build. */
public class DefaultRuntimeEnv implements RuntimeEnv {
    @Override
    public boolean isDebug() {
        return false;
    }
}
