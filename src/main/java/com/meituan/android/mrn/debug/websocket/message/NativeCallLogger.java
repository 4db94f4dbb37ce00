package com.meituan.android.mrn.debug.websocket.message;

import java.util.HashMap;
import java.util.Map;

/**
 * Logs a native call the JS side made (module, method, time) for the debugger.
 */
public final class NativeCallLogger {

    private NativeCallLogger() {
    }

    public static void logNativeCall(int moduleId, int methodId, long timestamp) {
        Map<String, Object> call = new HashMap<>();
        call.put("type", "nativeCall");
        call.put("moduleID", moduleId);
        call.put("methodID", methodId);
        call.put("timestamp", timestamp);
        MessageDispatcher.getInstance().add(call);
    }
}
