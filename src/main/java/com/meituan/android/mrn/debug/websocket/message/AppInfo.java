package com.meituan.android.mrn.debug.websocket.message;

import com.meituan.android.mrn.config.ConfigFactory;
import com.meituan.android.mrn.config.MRNConfig;

import java.util.HashMap;
import java.util.Map;

/**
 * The app the debugger is told about, from the app's MRN config.
 */
public class AppInfo {

    public Map<String, String> getAppInfo() {
        Map<String, String> info = new HashMap<>();
        MRNConfig config = ConfigFactory.getConfig();
        if (config != null) {
            info.put("appVersion", config.getAppVersion());
            info.put("channel", config.getChannel());
        }
        return info;
    }
}
