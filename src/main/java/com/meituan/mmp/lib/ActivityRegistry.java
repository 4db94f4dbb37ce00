/*
 * Counts open activities per key by storing each activity's hashCode in a list under that key.
 * register adds an entry and makes the key current, unregister removes one entry and drops the key
 * once its list is empty, and the two has* queries read the list size. Every method locks on the
 * class, so all callers share one consistent view of the static map and currentKey.
 */
package com.meituan.mmp.lib;

import com.meituan.mmp.lib.utils.ListUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;

public class ActivityRegistry {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Key to the hashCodes of its registered activities; unregister removes a key as soon as its
     * list becomes empty.
     */
    private static HashMap<String, ArrayList<Integer>> activityMap = new HashMap<>();
    /**
     * Last key passed to register or setCurrent, reset to the empty string once no key remains in
     * the map.
     */
    private static String currentKey;

    public static void register(String key, HeraActivity activity) {
        Object[] objArr = {key, activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "acdf9fab778895f9c3dbc5140d94d415", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "acdf9fab778895f9c3dbc5140d94d415");
            return;
        }
        synchronized (ActivityRegistry.class) {
            ArrayList<Integer> list = activityMap.get(key);
            if (list == null) {
                list = new ArrayList<>();
                activityMap.put(key, list);
            }
            // Registering the same activity twice stores its hashCode twice, so it then needs two
            // unregister calls before the key disappears.
            list.add(Integer.valueOf(activity.hashCode()));
            currentKey = key;
        }
    }

    public static void unregister(String key, HeraActivity activity) {
        Object[] objArr = {key, activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "c3cd1a57097c2ca99b63d8cf5849cae5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "c3cd1a57097c2ca99b63d8cf5849cae5");
            return;
        }
        synchronized (ActivityRegistry.class) {
            ArrayList<Integer> list = activityMap.get(key);
            if (list != null) {
                // Integer.valueOf makes this remove(Object), which deletes the first equal entry;
                // a plain int would be taken as a list index instead.
                list.remove(Integer.valueOf(activity.hashCode()));
            }
            if (ListUtils.isEmpty(list)) {
                activityMap.remove(key);
            }
            if (activityMap.isEmpty()) {
                currentKey = "";
            }
        }
    }

    /**
     * The activity argument is not used; only the key is recorded.
     */
    public static void setCurrent(String key, HeraActivity activity) {
        Object[] objArr = {key, activity};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "3a9d00d1d2fb0a003d0f7a6a4cea5e5d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "3a9d00d1d2fb0a003d0f7a6a4cea5e5d");
            return;
        }
        synchronized (ActivityRegistry.class) {
            currentKey = key;
        }
    }

    public static boolean hasMultipleActivities(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "bbef5d873fd2037301640a5485595e11", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "bbef5d873fd2037301640a5485595e11")).booleanValue();
        }
        synchronized (ActivityRegistry.class) {
            ArrayList<Integer> list = activityMap.get(key);
            // True only with two or more entries: after registering two activities under "a" this
            // returns true, and after unregistering one of them it returns false.
            if (ListUtils.isEmpty(list) || list.size() <= 1) {
                return false;
            }
            return true;
        }
    }

    public static boolean hasActivities(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "59426f389f3352ae37874507254317a1", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "59426f389f3352ae37874507254317a1")).booleanValue();
        }
        synchronized (ActivityRegistry.class) {
            ArrayList<Integer> list = activityMap.get(key);
            // True from the first register for the key until every matching unregister has run.
            if (ListUtils.isEmpty(list)) {
                return false;
            }
            return true;
        }
    }
}
