package com.meituan.mmp.main;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.Arrays;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The mini-program host's environment: the app's info (IEnvInfo), the APIs and custom events the
 * app registers for mini programs, the service engine class, the user agent suffix and the
 * logger. The runtime looks each of them up here.
 */
public final class MMPEnvHelper {

    /** One API the app gives mini programs: its handler and the permissions it needs. */
    public static final class ApiEntry {
        public final CustomApi api;
        public final Set<String> permissions;
        public final boolean wxApi;

        ApiEntry(CustomApi api, String[] permissions, boolean wxApi) {
            this.api = api;
            this.permissions = permissions == null ? new HashSet<String>() : new HashSet<>(Arrays.asList(permissions));
            this.wxApi = wxApi;
        }
    }

    private static IEnvInfo envInfo;
    private static Logger logger;
    private static Class<?> serviceEngineClazz;
    private static String userAgentSuffix = "";
    private static final Map<String, ApiEntry> APIS = new HashMap<>();
    private static final Map<String, CopyOnWriteArrayList<ICustomEventDispatch>> EVENTS = new HashMap<>();
    private static final Map<String, CopyOnWriteArrayList<EventListener>> LISTENERS = new HashMap<>();

    /** Receives the custom events of one name. */
    public interface EventListener {
        void onEvent(String event, org.json.JSONObject data);
    }

    private MMPEnvHelper() {
    }

    public static synchronized void init(IEnvInfo info) {
        envInfo = info;
    }

    public static synchronized IEnvInfo getEnvInfo() {
        return envInfo;
    }

    public static SharedPreferences getSharedPreferences(Context context, String name) {
        return context.getSharedPreferences("mmp_" + name, Context.MODE_PRIVATE);
    }

    public static SharedPreferences getDefaultSharedPreferences(Context context) {
        return getSharedPreferences(context, "default");
    }

    /** Registers an API mini programs call by its WeChat-style name. */
    public static synchronized void registerWXApi(String name, String[] permissions, CustomApi api) {
        APIS.put(name, new ApiEntry(api, permissions, true));
    }

    /** Registers an API of the app's own. */
    public static synchronized void registerCustomApi(String name, String[] permissions, CustomApi api) {
        APIS.put(name, new ApiEntry(api, permissions, false));
    }

    public static synchronized ApiEntry getApi(String name) {
        return APIS.get(name);
    }

    /** Registers a custom event; what is sent through the returned dispatch reaches its listeners. */
    public static synchronized ICustomEventDispatch registerCustomEvent(final String event) {
        ICustomEventDispatch dispatch = new ICustomEventDispatch() {
            @Override
            public void onCustomEventDispatch(org.json.JSONObject data) {
                CopyOnWriteArrayList<EventListener> listeners;
                synchronized (MMPEnvHelper.class) {
                    listeners = LISTENERS.get(event);
                }
                if (listeners != null) {
                    for (EventListener l : listeners) {
                        l.onEvent(event, data);
                    }
                }
            }
        };
        if (!EVENTS.containsKey(event)) {
            EVENTS.put(event, new CopyOnWriteArrayList<ICustomEventDispatch>());
        }
        EVENTS.get(event).add(dispatch);
        return dispatch;
    }

    /** Listens for a custom event (the runtime's side). */
    public static synchronized void addEventListener(String event, EventListener listener) {
        if (!LISTENERS.containsKey(event)) {
            LISTENERS.put(event, new CopyOnWriteArrayList<EventListener>());
        }
        LISTENERS.get(event).add(listener);
    }

    public static synchronized void setCustomServiceEngineClazz(Class<?> clazz) {
        serviceEngineClazz = clazz;
    }

    public static synchronized Class<?> getCustomServiceEngineClazz() {
        return serviceEngineClazz;
    }

    /** Adds "key/value" to the mini programs' user agent. */
    public static synchronized void setCustomUserAgentSuffix(String key, String value) {
        userAgentSuffix = " " + key + "/" + value;
    }

    public static synchronized String getCustomUserAgentSuffix() {
        return userAgentSuffix;
    }

    public static synchronized void setLogger(Logger l) {
        logger = l;
    }

    public static synchronized Logger getLogger() {
        return logger;
    }
}
