// Stands in for the maker's config hub (dianping.com.nvlinker, a config service that can't be had
// here): an in-memory set of config entries. Until an entry is put there is no config service; a
// put tells the listeners of that key.
package dianping.com.nvlinker;

import com.google.gson.JsonObject;

import dianping.com.nvlinker.stub.ConfigListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ConfigCenter {

    /** Answers a config entry by key (null when there is none). */
    public interface ConfigService {
        JsonObject getConfig(String key);
    }

    private static final Map<String, JsonObject> ENTRIES = new HashMap<>();
    private static final Map<String, List<ConfigListener>> LISTENERS = new HashMap<>();
    private static final ConfigService SERVICE = new ConfigService() {
        @Override
        public JsonObject getConfig(String key) {
            synchronized (ConfigCenter.class) {
                return ENTRIES.get(key);
            }
        }
    };

    private ConfigCenter() {
    }

    public static synchronized ConfigService getConfigService() {
        return ENTRIES.isEmpty() ? null : SERVICE;
    }

    public static synchronized void registerConfigListener(String key, ConfigListener listener) {
        if (!LISTENERS.containsKey(key)) {
            LISTENERS.put(key, new ArrayList<ConfigListener>());
        }
        LISTENERS.get(key).add(listener);
    }

    /** Sets an entry (as the config server's push would) and tells its listeners. */
    public static void put(String key, JsonObject value) {
        List<ConfigListener> listeners;
        synchronized (ConfigCenter.class) {
            ENTRIES.put(key, value);
            listeners = LISTENERS.containsKey(key) ? new ArrayList<>(LISTENERS.get(key)) : new ArrayList<ConfigListener>();
        }
        for (ConfigListener listener : listeners) {
            listener.onEntryUpdate(value);
        }
    }
}
