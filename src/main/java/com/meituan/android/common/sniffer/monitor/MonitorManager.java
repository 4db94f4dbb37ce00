/*
 * Routes a hooked method call to monitors. init maps each command class to a monitor built on the
 * shared AppActiveBus, isMonitor tells whether the config has commands for a method key, and
 * invoke runs each configured command through the monitor for its exact class. A separate
 * concurrent map holds named IMonitorHandler objects, set and fetched by key.
 */
package com.meituan.android.common.sniffer.monitor;

import com.meituan.android.common.sniffer.ConfigManager;
import com.meituan.android.common.sniffer.Reporter;
import com.meituan.android.common.sniffer.bean.MonitorConfig;
import com.meituan.android.common.sniffer.behavior.AppActiveBus;
import com.meituan.android.common.sniffer.handler.MainHandler;
import com.meituan.android.common.sniffer.monitor.impl.CustomMonitorImpl;
import com.meituan.android.common.sniffer.monitor.impl.ForwardMonitorImpl;
import com.meituan.android.common.sniffer.monitor.impl.ThrowMonitorImpl;
import com.meituan.android.common.sniffer.monitor.impl.TraceMonitorImpl;
import com.meituan.android.common.sniffer.monitor.impl.ViewMonitorImpl;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class MonitorManager {

    /**
     * Plain HashMap filled by init; init must run before invoke for anything to execute. Lookups
     * use command.getClass(), so a command whose class has no entry, including a subclass of a
     * mapped class, is skipped.
     */
    private static Map<Class<?>, IMonitor> monitorMapping = new HashMap<>();
    private static Map<String, IMonitorHandler> monitorHandlerMap = new ConcurrentHashMap<>();

    public static void init(AppActiveBus appActiveBus) {
        monitorMapping.put(MonitorConfig.Command.class, new ThrowMonitorImpl(appActiveBus));
        monitorMapping.put(MonitorConfig.ViewCommand.class, new ViewMonitorImpl(appActiveBus, MainHandler.instance()));
        monitorMapping.put(MonitorConfig.ForwardCommand.class, new ForwardMonitorImpl(appActiveBus, MainHandler.instance()));
        // StartCommand and EndCommand share one TraceMonitorImpl instance.
        TraceMonitorImpl traceMonitor = new TraceMonitorImpl(appActiveBus, MainHandler.instance());
        monitorMapping.put(MonitorConfig.StartCommand.class, traceMonitor);
        monitorMapping.put(MonitorConfig.EndCommand.class, traceMonitor);
        monitorMapping.put(MonitorConfig.CustomCommand.class, new CustomMonitorImpl(appActiveBus));
    }

    public static void putMonitorHandler(String key, IMonitorHandler handler) {
        monitorHandlerMap.put(key, handler);
    }

    public static IMonitorHandler getMonitorHandler(String key) {
        // Returns null for an unknown key.
        return monitorHandlerMap.containsKey(key) ? monitorHandlerMap.get(key) : null;
    }

    public static boolean isMonitor(String key) {
        // False when monitoring is disabled, no config is loaded, or the key is null or has no
        // entry; invoke relies on this being true.
        return ConfigManager.isEnabled() &&
                ConfigManager.getMonitorConfig() != null &&
                key != null &&
                ConfigManager.getMonitorConfig().containsKey(key);
    }

    public static void invoke(String methodNumber, Object current, Object[] args) {
        // Expects isMonitor(methodNumber) to be true, since the config entry and its command list
        // are read without a null check.
        MonitorConfig monitorConfig = ConfigManager.getMonitorConfig().get(methodNumber);
        MonitorConfig.Command[] commands = monitorConfig.commandList;

        for (MonitorConfig.Command command : commands) {
            // Each command is guarded on its own, so an exception in one is printed and reported
            // while the remaining commands still run.
            try {
                IMonitor iMonitor = monitorMapping.get(command.getClass());
                if (iMonitor != null) {
                    iMonitor.execute(methodNumber, command, current, args);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Reporter.reportCrash(e);
            }
        }
    }


}
