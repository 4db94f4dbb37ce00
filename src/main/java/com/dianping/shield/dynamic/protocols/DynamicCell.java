package com.dianping.shield.dynamic.protocols;

import com.dianping.shield.dynamic.objects.CellModel;

/**
 * A cell backed by a CellModel that binds to a ProtocolProvider's listeners. getModel and
 * getViewInfo are the names other callers use for the same model.
 */
public interface DynamicCell {
    CellModel getItem();

    void bindProtocols(ProtocolProvider providerBridge);

    default CellModel getModel() {
        return getItem();
    }

    default CellModel getViewInfo() {
        return getItem();
    }
}
