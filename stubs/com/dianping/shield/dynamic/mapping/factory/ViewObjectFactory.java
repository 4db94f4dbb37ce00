// Stands in for the Shield page framework library (com.dianping.shield / agentsdk), outside this tree.
package com.dianping.shield.dynamic.mapping.factory;

/** Makes the views of one kind of dynamic cell; unavailable when its renderer can't run. */
public interface ViewObjectFactory {
    boolean isAvailable();
}
