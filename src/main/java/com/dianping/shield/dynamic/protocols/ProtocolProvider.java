/*
 * Supplies the four listeners that a DynamicCell receives through bindProtocols.
 */
package com.dianping.shield.dynamic.protocols;

public interface ProtocolProvider {
    ItemChangeListener getScrollListener();

    ItemViewListener getItemListener();

    ItemActionListener getActionListener();

    ItemEventListener getLifecycleListener();
}
