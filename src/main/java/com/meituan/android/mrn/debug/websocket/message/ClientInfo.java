package com.meituan.android.mrn.debug.websocket.message;

import android.os.Build;

import java.util.HashMap;
import java.util.Map;

/**
 * The device the debugger is told about.
 */
public class ClientInfo {

    public Map<String, String> getClientInfo() {
        Map<String, String> info = new HashMap<>();
        info.put("platform", "Android");
        info.put("osVersion", Build.VERSION.RELEASE);
        info.put("model", Build.MODEL);
        return info;
    }
}
