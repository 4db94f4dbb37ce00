package com.dianping.shield.dynamic.protocols;

import com.dianping.shield.dynamic.objects.CellModel;

/**
 * A cell backed by a CellModel that binds to a ProtocolProvider's listeners. getModel and
 * getViewInfo are the names other cells use for the same model: a cell overrides getItem or
 * getModel, and each answers through the other.
 */
public interface DynamicCell {
    default CellModel getItem() {
        return getModel();
    }

    void bindProtocols(ProtocolProvider providerBridge);

    default CellModel getModel() {
        return getItem();
    }

    default CellModel getViewInfo() {
        return getItem();
    }
}
