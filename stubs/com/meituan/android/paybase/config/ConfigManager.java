// Stand-in for the pay SDK's config manager (com.meituan.android.paybase.config): hands out the
// monitor that pay code reports commands to (a monitoring server client). Commands are written to
// the Android log and kept in memory; they are sent nowhere.
package com.meituan.android.paybase.config;

import android.util.Log;

import java.util.ArrayList;
import java.util.List;

public final class ConfigManager {
    private static final Monitor MONITOR = new Monitor();

    private ConfigManager() {
    }

    public static Monitor getMonitor() {
        return MONITOR;
    }

    public static final class Monitor {
        private final List<String> commands = new ArrayList<>();

        public synchronized void logCommand(long time, String command, int network, int tunnel, int code,
                int requestBytes, int responseBytes, int responseTime, String extra) {
            String entry = command + " code=" + code;
            commands.add(entry);
            Log.i("PayMonitor", entry);
        }

        public synchronized List<String> getCommands() {
            return new ArrayList<>(commands);
        }
    }
}
