// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.runtime;

/** What the page framework asks of the app it runs in. */
public interface RuntimeEnv {
    boolean isDebug();
}
