package com.meituan.android.common.horn;

import com.dianping.sharkpush.SharkPushStatus;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The shark-push path of config updates: callbacks by config type, told when a shark push message
 * for the type arrives. While a message is being handed out it counts as active shark push work.
 */
final class PushComp {
    private static final PushComp INSTANCE = new PushComp();
    private final Map<String, MsgCallback> callbacks = new ConcurrentHashMap<>();
    private volatile boolean initialized;

    static PushComp obtainInstance() {
        return INSTANCE;
    }

    void optPushCallback(String type, MsgCallback callback) {
        if (type != null && callback != null) {
            callbacks.put(type, callback);
        }
    }

    /** Starts taking shark push messages; true once started. */
    boolean init() {
        initialized = true;
        return true;
    }

    /** A shark push message for type; false when not started or nobody listens to the type. */
    boolean onMessage(String type, Map<String, Object> extras) {
        MsgCallback callback = type == null ? null : callbacks.get(type);
        if (!initialized || callback == null) {
            return false;
        }
        SharkPushStatus.begin();
        try {
            callback.MsgArrives(0, type, extras == null ? new HashMap<String, Object>() : extras);
        } finally {
            SharkPushStatus.end();
        }
        return true;
    }
}
