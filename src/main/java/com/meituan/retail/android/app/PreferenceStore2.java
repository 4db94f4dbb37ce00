/*
 * Provides a named preference store whose instances keep only a store name and forward every get,
 * put and remove to the shared PreferenceStore singleton with that name. Instances are cached per
 * name in a static map of weak references. getInstance therefore returns the same object while a
 * caller still holds it, and builds a new one after it has been collected. getDefault is
 * getInstance with a fixed name. Each typed getter hands the caller's default to the matching
 * PreferenceStore get*3 method, and each method first defers to a PatchProxy patch when one is
 * installed.
 */
package com.meituan.retail.android.app;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

public final class PreferenceStore2 {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by store name, with weak values so the cache does not keep unused stores alive.
     * Initial capacity 2 with load factor 1.0 gives a threshold of 2, so the table first resizes
     * when a third name is added.
     */
    private static final Map<String, WeakReference<PreferenceStore2>> INSTANCES = new HashMap<>(2, 1.0f);

    public static PreferenceStore2 getInstance(String name) {
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "cfd711f38363a93abbbb7484d42ce931", 4611686018427387904L)) {
            // Lookup, creation and insertion all happen under the class lock, so two threads
            // asking for the same name at once get one shared instance.
            synchronized (PreferenceStore2.class) {
                WeakReference<PreferenceStore2> ref = null;
                PreferenceStore2 store = null;
                // The containsKey and null checks together treat a key mapped to null the same as
                // a missing key.
                if (INSTANCES.containsKey(name) && INSTANCES.get(name) != null) {
                    ref = INSTANCES.get(name);
                }
                if (ref != null) {
                    // get() returns null once the store has been garbage collected, and that case
                    // falls through to creation below.
                    store = ref.get();
                }
                if (store == null) {
                    // For example, two calls to getInstance("a") while the first result is still
                    // referenced return the same object; after it is collected, a new object
                    // replaces the stale entry under "a".
                    store = new PreferenceStore2(name);
                    INSTANCES.put(name, new WeakReference<>(store));
                }
                return store;
            }
        }
        return (PreferenceStore2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "cfd711f38363a93abbbb7484d42ce931");
    }

    public static PreferenceStore2 getDefault() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, null, changeQuickRedirect2, true, "d2971a3825b477b7c600508587b8c394", 4611686018427387904L)) {
            // Every default caller shares this one fixed name, so changing it points them all at a
            // different named store.
            return getInstance("retailcpreference");
        }
        return (PreferenceStore2) PatchProxy.accessDispatch(objArr, null, changeQuickRedirect2, true, "d2971a3825b477b7c600508587b8c394");
    }

    private String name;

    /**
     * Calling this public constructor directly bypasses the cache, so the object is not the one
     * getInstance returns for that name, although both pass the same name to PreferenceStore.
     */
    public PreferenceStore2(String name) {
        Object[] objArr = {name};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "d75f9571ae2a1c76f480f744aac23adc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "d75f9571ae2a1c76f480f744aac23adc");
            return;
        }
        this.name = name;
    }

    public int getInt(String key, int defValue) {
        // Primitive arguments are boxed into objArr only for the patch check; the unpatched path
        // uses the raw values.
        Object[] objArr = {key, new Integer(defValue)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "881c41738a6716e33ebb46cfccbfb0d4", 4611686018427387904L)) {
            return PreferenceStore.getInstance().getInt3(key, defValue, this.name);
        }
        return ((Integer) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "881c41738a6716e33ebb46cfccbfb0d4")).intValue();
    }

    public void putInt(String key, int value) {
        Object[] objArr = {key, new Integer(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "6b276e9dad2824857551479297d13455", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "6b276e9dad2824857551479297d13455");
            return;
        }
        PreferenceStore.getInstance().putInt(key, value, this.name);
    }

    public boolean getBoolean(String key, boolean defValue) {
        // The boolean is boxed as a Byte of 1 or 0 only for the patch check.
        Object[] objArr = {key, new Byte(defValue ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "c9a58025c78f6b5569b6f136467bf392", 4611686018427387904L)) {
            return PreferenceStore.getInstance().getBoolean3(key, defValue, this.name);
        }
        return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "c9a58025c78f6b5569b6f136467bf392")).booleanValue();
    }

    public void putBoolean(String key, boolean value) {
        Object[] objArr = {key, new Byte(value ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "276050530bf37c42c7504d2a0f3b1cbf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "276050530bf37c42c7504d2a0f3b1cbf");
            return;
        }
        PreferenceStore.getInstance().putBoolean(key, value, this.name);
    }

    @Deprecated
    public boolean putBooleanDeprecated(String key, boolean value) {
        Object[] objArr = {key, new Byte(value ? (byte) 1 : 0)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "99433a28002d23aef4516bb5ca0471ff", 4611686018427387904L)) {
            PreferenceStore.getInstance().putBoolean(key, value, this.name);
            return true;
        }
        return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "99433a28002d23aef4516bb5ca0471ff")).booleanValue();
    }

    public long getLong(String key, long defValue) {
        Object[] objArr = {key, new Long(defValue)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "810dd6102568be1629a2888d47dff281", 4611686018427387904L)) {
            return PreferenceStore.getInstance().getLong3(key, defValue, this.name);
        }
        return ((Long) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "810dd6102568be1629a2888d47dff281")).longValue();
    }

    public void putLong(String key, long value) {
        Object[] objArr = {key, new Long(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f3a5b6098f09ed238daf0ccfec6d9965", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f3a5b6098f09ed238daf0ccfec6d9965");
            return;
        }
        PreferenceStore.getInstance().putLong(key, value, this.name);
    }

    @Deprecated
    public boolean putLongDeprecated(String key, long value) {
        Object[] objArr = {key, new Long(value)};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "8c7dd4eeba1e6aa2b973020d1aeb6f45", 4611686018427387904L)) {
            PreferenceStore.getInstance().putLong(key, value, this.name);
            return true;
        }
        return ((Boolean) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "8c7dd4eeba1e6aa2b973020d1aeb6f45")).booleanValue();
    }

    public String getString(String key, String defValue) {
        Object[] objArr = {key, defValue};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (!PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "a79fac31647b65ffff42ead09e823c22", 4611686018427387904L)) {
            return PreferenceStore.getInstance().getString3(key, defValue, this.name);
        }
        return (String) PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "a79fac31647b65ffff42ead09e823c22");
    }

    public void putString(String key, String value) {
        Object[] objArr = {key, value};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "7ffb189c4b09ead69af6116233ea58ce", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "7ffb189c4b09ead69af6116233ea58ce");
            return;
        }
        PreferenceStore.getInstance().putString(key, value, this.name);
    }

    /**
     * Removes the key only from this instance's named store, through remove3.
     */
    public void remove(String key) {
        Object[] objArr = {key};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "5a9c9d6d940cb02359235037cb4c4887", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "5a9c9d6d940cb02359235037cb4c4887");
            return;
        }
        PreferenceStore.getInstance().remove3(key, this.name);
    }
}
