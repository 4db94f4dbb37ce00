package com.dianping.shield.dynamic.protocols;

import com.dianping.shield.dynamic.objects.CellModel;

/**
 * A cell backed by a CellModel that binds to a ProtocolProvider's listeners.
 */
public interface DynamicCell {
    CellModel getItem();

    void bindProtocols(ProtocolProvider providerBridge);
}
