package com.meituan.android.sdkmanager;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/**
 * Per-SDK state check: an SDK version that was taken offline reports its state to the callback
 * that checks it; a version in service reports nothing.
 */
public class SDKInfoManager {

    private static final Map<String, SDKInfoManager> MANAGERS = new HashMap<>();

    private final Map<String, String> offlineVersions = new HashMap<>();

    private SDKInfoManager() {
    }

    public static synchronized SDKInfoManager getInstance(String sdkName) {
        SDKInfoManager manager = MANAGERS.get(sdkName);
        if (manager == null) {
            manager = new SDKInfoManager();
            MANAGERS.put(sdkName, manager);
        }
        return manager;
    }

    /**
     * Marks a version offline with the given state, or back in service when state is null.
     */
    public synchronized void setState(String version, String state) {
        if (state == null) {
            offlineVersions.remove(version);
        } else {
            offlineVersions.put(version, state);
        }
    }

    public void check(Context context, String version, Callback callback) {
        if (callback == null || !callback.isEnabled()) {
            return;
        }
        String state;
        synchronized (this) {
            state = offlineVersions.get(version);
        }
        if (state != null) {
            callback.onResult(state);
        }
    }

    public abstract static class Callback {

        public abstract void onResult(String state);

        public boolean isEnabled() {
            return true;
        }

        public String getExtraInfo() {
            return null;
        }
    }
}
