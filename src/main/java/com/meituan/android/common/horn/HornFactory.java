/*
 * Keeps one Horn per app key in a shared static map, creating each lazily on first request so
 * later calls with the same key return the same object. newInstance is synchronized on the class,
 * so its check-then-put cannot race and build two Horns for one key.
 */
package com.meituan.android.common.horn;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class HornFactory {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Shared by all callers; being a ConcurrentHashMap, it rejects null keys, so a null appKey
     * makes get throw.
     */
    public static Map<String, Horn> hornMap;

    static {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true,
                "842e5d9c9e60dc51aabf23cd0890b8d9", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true,
                    "842e5d9c9e60dc51aabf23cd0890b8d9", new Class[0], Void.TYPE);
        } else {
            // Runs only when PatchProxy does not take over; otherwise the shown code leaves
            // hornMap unassigned.
            hornMap = new ConcurrentHashMap<>();
        }
    }

    public HornFactory() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false,
                "abcc6103856c31468a9368c651710edb", 4611686018427387904L, new Class[0], Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false,
                    "abcc6103856c31468a9368c651710edb", new Class[0], Void.TYPE);
        }
    }

    public static synchronized Horn newInstance(String appKey) {
        // When a dispatch target matches, its result is returned and the map is never touched.
        if (PatchProxy.isSupport(new Object[]{appKey}, null, changeQuickRedirect, true,
                "10e674afe848088f29a82d8cfdd61f09", 4611686018427387904L,
                new Class[]{String.class}, Horn.class)) {
            return (Horn) PatchProxy.accessDispatch(new Object[]{appKey}, null, changeQuickRedirect,
                    true, "10e674afe848088f29a82d8cfdd61f09", new Class[]{String.class}, Horn.class);
        } else {
            // Example: the first call with "a" finds nothing, then builds and stores a Horn, and a
            // second call with "a" returns that instance.
            Horn horn = hornMap.get(appKey);
            if (horn == null) {
                horn = new Horn(appKey);
                hornMap.put(appKey, horn);
            }
            return horn;
        }
    }

}
