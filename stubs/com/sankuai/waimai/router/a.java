// Stands in for the maker's router (WMRouter).
package com.sankuai.waimai.router;

import com.sankuai.waimai.router.core.e;
import com.sankuai.waimai.router.core.f;
import com.sankuai.waimai.router.core.j;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The router: holds the root handler that requests are started on, and the services registered
 * for an interface.
 */
public final class a {

    private static f root;
    private static final Map<Class<?>, List<Object>> SERVICES = new HashMap<>();

    private a() {
    }

    public static synchronized void a(f rootHandler) {
        root = rootHandler;
    }

    public static synchronized f b() {
        return root;
    }

    /**
     * Starts a request on the root handler; without one the request fails with 503.
     */
    public static void a(j request, e listener) {
        f handler = b();
        if (handler == null) {
            if (listener != null) {
                listener.onError(request, 503);
            }
            return;
        }
        handler.b(request, listener);
    }

    private static final Map<String, Object> KEYED = new HashMap<>();

    public static synchronized <T> void registerService(Class<T> type, String key, T implementation) {
        registerService(type, implementation);
        KEYED.put(type.getName() + "#" + key, implementation);
    }

    /**
     * The implementation registered for the interface under the key, or null.
     */
    public static synchronized <T> T a(Class<T> type, String key) {
        Object o = KEYED.get(type.getName() + "#" + key);
        return type.isInstance(o) ? type.cast(o) : null;
    }

    public static synchronized <T> void registerService(Class<T> type, T implementation) {
        List<Object> list = SERVICES.get(type);
        if (list == null) {
            list = new ArrayList<>();
            SERVICES.put(type, list);
        }
        list.add(implementation);
    }

    /**
     * Every implementation registered for the interface (an empty list when none).
     */
    public static synchronized <T> List<T> a(Class<T> type) {
        List<T> out = new ArrayList<>();
        List<Object> list = SERVICES.get(type);
        if (list != null) {
            for (Object o : list) {
                out.add(type.cast(o));
            }
        }
        return out;
    }
}
