package com.meituan.retail.c.android.spi.trade;

import com.meituan.retail.c.android.model.blg.BlgCartData;
import com.meituan.retail.c.android.spi.trade.listener.DataListener;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * The listeners of each offline cart flow (flow id), told of that flow's cart changes.
 */
public final class TradeManager {
    private static final TradeManager INSTANCE = new TradeManager();

    private final Map<Integer, List<DataListener>> listeners = new LinkedHashMap<>();

    private TradeManager() {
    }

    public static TradeManager getInstance() {
        return INSTANCE;
    }

    public synchronized void register(int flowId, DataListener listener) {
        List<DataListener> flow = listeners.get(flowId);
        if (flow == null) {
            flow = new ArrayList<>();
            listeners.put(flowId, flow);
        }
        if (!flow.contains(listener)) {
            flow.add(listener);
        }
    }

    public synchronized void unregister(int flowId, DataListener listener) {
        List<DataListener> flow = listeners.get(flowId);
        if (flow != null) {
            flow.remove(listener);
        }
    }

    /** Tells the flow's listeners its cart changed, or (data null) that the operation failed. */
    public void notifyCartChanged(int flowId, BlgCartData data) {
        List<DataListener> flow;
        synchronized (this) {
            flow = listeners.containsKey(flowId) ? new ArrayList<>(listeners.get(flowId)) : new ArrayList<DataListener>();
        }
        for (DataListener listener : flow) {
            if (data != null) {
                listener.onBlgCartChanged(data);
            } else {
                listener.onOperationFailedNotify();
            }
        }
    }
}
