package com.meituan.android.common.sniffer.bean;

import com.meituan.android.common.sniffer.annotation.type.SnifferBoolean;
import com.meituan.android.common.sniffer.annotation.type.SnifferCondition;
import com.meituan.android.common.sniffer.annotation.type.SnifferScope;

import java.util.Set;

/**
 * The commands run when one watched method (by its method number) is called. Each command kind is
 * handled by its own monitor (see MonitorManager).
 */
public class MonitorConfig {
    public Command[] commandList;

    /** Reports every call of the method. */
    public static class Command {
        public String business;
        public String module;
        public String type;
        public String describe;
        public String luaScript;
        public String luaKey;
        public SnifferCondition[] conditions;
    }

    /** Checks views of the current page: each property that is not NULL (or -1) must match. */
    public static class ViewCommand extends Command {
        public int[] id;
        public SnifferScope scope = SnifferScope.UNSPECIFIED;
        public long interval;
        public long delay;
        public SnifferBoolean enabled = SnifferBoolean.NULL;
        public SnifferBoolean clickable = SnifferBoolean.NULL;
        public SnifferBoolean empty = SnifferBoolean.NULL;
        public int width = -1;
        public int height = -1;
        public int visibility = -1;
    }

    /** Expects the app to reach targetClass within step page changes. */
    public static class ForwardCommand extends Command {
        public String targetClass;
        public int step;
    }

    /** Opens a trace named key that an EndCommand with the same key must close within its scope. */
    public static class StartCommand extends Command {
        public String key;
        public SnifferScope scope = SnifferScope.UNSPECIFIED;
        public long timeout;
    }

    /** Closes the trace named key. */
    public static class EndCommand extends Command {
        public String key;
    }

    /** Lets the IMonitorHandler registered for the module decide whether the call is wrong. */
    public static class CustomCommand extends Command {
    }

    /** Records the traffic of the given urls, sent with the module's reports. */
    public static class HttpCommand extends Command {
        public Set<String> urls;
    }
}
