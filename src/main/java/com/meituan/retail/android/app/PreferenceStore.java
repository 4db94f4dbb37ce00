/*
 * Keeps key-value settings for one process and namespace. It has put methods for boolean, int,
 * long, float and String, and get methods for all but float. One instance is shared through a
 * holder class, and init must run first, since the other members read the context, process name
 * and namespace it stores. Writes go to a lazily created store of type c under a key that joins
 * the preference name to the key, while reads consult that store and fall back to the platform
 * SharedPreferences file named by spName when storage.a returns false. Each overload without a
 * policy passes e.f to its four-argument twin.
 */
package com.meituan.retail.android.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.cipstorage.c;
import com.meituan.android.cipstorage.e;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;

public class PreferenceStore {
    /**
     * Passed to every PatchProxy check in this class; both static and instance methods share this
     * one field.
     */
    public static ChangeQuickRedirect quickRedirect;

    /**
     * Holder idiom: INSTANCE is built when SingletonHolder is first initialized, and the JVM runs
     * class initialization once and thread-safely, so a single instance exists without any locking
     * here.
     */
    public static class SingletonHolder {
        /**
         * Lint is silenced because this singleton keeps the Context handed to init for as long as
         * the class stays loaded.
         */
        @SuppressLint("StaticFieldLeak")
        private static final PreferenceStore INSTANCE = new PreferenceStore();

        public static PreferenceStore getInstance() {
            return SingletonHolder.INSTANCE;
        }
    }

    public static PreferenceStore getInstance() {
        // Every method opens with this check: when PatchProxy.isSupport reports a replacement,
        // accessDispatch runs it and its result is returned, so the body below is skipped for that
        // call.
        if (PatchProxy.isSupport(new Object[0], null, quickRedirect, true, "722e3ebd6c850c492ee46c4d41ffbf3b", 4611686018427387904L)) {
            return (PreferenceStore) PatchProxy.accessDispatch(new Object[0], null, quickRedirect, true, "722e3ebd6c850c492ee46c4d41ffbf3b");
        }
        return SingletonHolder.getInstance();
    }

    /**
     * Guards init so that only the first call's context, namespace and process name take effect;
     * later calls are ignored, not merged.
     */
    private boolean initialized = false;
    private Context context;
    private String processName;
    /**
     * Joined with processName to name the store, so two namespaces in one process get separate
     * stores.
     */
    private String namespace;

    /**
     * Null until the first put, get or remove reaches ensureStorage, then reused for the rest of
     * the instance's life.
     */
    private c storage;

    /**
     * Private, so SingletonHolder is the only place an instance is made; all real setup is left to
     * init.
     */
    private PreferenceStore() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "054c0ccf6360202fb4698f16e3a00e0b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "054c0ccf6360202fb4698f16e3a00e0b");
        }
    }

    /**
     * Must run before any other instance method, because those read context, processName and
     * namespace, which stay null until this sets them.
     */
    public void init(Context context, String namespace, String processName) {
        if (PatchProxy.isSupport(new Object[]{context, namespace, processName}, this, quickRedirect, false, "8774adbc0ea9a9e06f4f628e1318ca2c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, namespace, processName}, this, quickRedirect, false, "8774adbc0ea9a9e06f4f628e1318ca2c");
            return;
        }
        // A second call returns here even with different arguments, so the first configuration
        // cannot be replaced.
        if (initialized) {
            return;
        }
        this.context = context;
        this.namespace = namespace;
        this.processName = processName;
        this.initialized = true;
    }

    /**
     * On first use the store name is processName + ":" + namespace, e.g. process "app" and
     * namespace "prefs" give "app:prefs"; later calls return the cached object. Callers ignore the
     * return value and read the storage field, which is set by the time this returns.
     */
    private c ensureStorage() {
        if (PatchProxy.isSupport(new Object[0], this, quickRedirect, false, "14bd3fc40769b2abe284fbe8e8c75120", 4611686018427387904L)) {
            return (c) PatchProxy.accessDispatch(new Object[0], this, quickRedirect, false, "14bd3fc40769b2abe284fbe8e8c75120");
        }
        if (storage != null) {
            return storage;
        }
        storage = c.a(context, processName + ":" + namespace);
        return storage;

    }

    /**
     * Opens the platform preferences file named preferenceName in private mode; get methods read
     * it as a fallback and remove2 deletes keys from it.
     */
    private SharedPreferences getPreferences(String preferenceName){
        if (PatchProxy.isSupport(new Object[]{preferenceName}, this, quickRedirect, false, "ddf22db66324708e90b80a713240d56b", 4611686018427387904L)) {
            return (SharedPreferences) PatchProxy.accessDispatch(new Object[]{preferenceName}, this, quickRedirect, false, "ddf22db66324708e90b80a713240d56b");
        }
        return context.getSharedPreferences(preferenceName,Context.MODE_PRIVATE);
    }

    // Prefixes the key with the preference name when one is given.
    private static String buildKey(String sp, String key) {
        if (PatchProxy.isSupport(new Object[]{sp, key}, null, quickRedirect, true, "2e4bd20d3a98181d934eb05732d124ce", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{sp, key}, null, quickRedirect, true, "2e4bd20d3a98181d934eb05732d124ce");
        }
        // For example, sp "settings" and key "flag" give "settings:flag", while a null or empty sp
        // returns "flag" unchanged, since TextUtils.isEmpty is true for both. Distinct preference
        // names thus keep same-named keys apart in the one store.
        if (!TextUtils.isEmpty(sp)) {
            return sp + ":" + key;
        }
        return key;
    }

    public boolean putBoolean(String key, boolean value, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0), spName}, this, quickRedirect, false, "bbc6283a980c6b2a326292e20ca24f02", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0), spName}, this, quickRedirect, false, "bbc6283a980c6b2a326292e20ca24f02");
        }
        // The short overloads all default the policy to e.f.
        return putBoolean(key,value,e.f,spName);
    }

    public boolean putBoolean(String key, boolean value, e policy, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0), policy, spName}, this, quickRedirect, false, "bbd015fd91172fd22ccbf0a0bec21469", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(value ? (byte) 1 : (byte) 0), policy, spName}, this, quickRedirect, false, "bbd015fd91172fd22ccbf0a0bec21469");
        }
        // Writes only to the store; the SharedPreferences file that reads may fall back on is
        // never written by any put method.
        ensureStorage();
        return storage.a(buildKey(spName, key), value, policy);
    }

    public boolean getBoolean3(String key, boolean def, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(def ? (byte) 1 : (byte) 0), spName}, this, quickRedirect, false, "d9480fa0c49a8a059e2b53964c2dc3f1", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(def ? (byte) 1 : (byte) 0), spName}, this, quickRedirect, false, "d9480fa0c49a8a059e2b53964c2dc3f1");
        }
        // Same lookup as getBoolean2 with the default policy e.f.
        return getBoolean2(key,def,e.f,spName);
    }

    public boolean getBoolean2(String key, boolean def, e policy, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, new Byte(def ? (byte) 1 : (byte) 0), policy, spName}, this, quickRedirect, false, "b9694ce41e349fed41b7ae4c3304b2a7", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, new Byte(def ? (byte) 1 : (byte) 0),policy, spName}, this, quickRedirect, false, "b9694ce41e349fed41b7ae4c3304b2a7");
        }
        ensureStorage();
        // Chooses the source: when storage.a with the composed key and policy is true, storage.b
        // supplies the value with def; otherwise the file named spName is read under the bare key.
        // So key "flag" with spName "settings" is looked up as "settings:flag" in the store but as
        // "flag" in the file.
        if(storage.a(buildKey(spName, key),policy)) {
            return storage.b(buildKey(spName, key), def, policy);
        } else {
            return getPreferences(spName).getBoolean(key,def);
        }
    }

    public boolean putInt(String key, int value, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, value, spName}, this, quickRedirect, false, "afab9a39de2d1d7a43a4ce40d1ee6ad1", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, value, spName}, this, quickRedirect, false, "afab9a39de2d1d7a43a4ce40d1ee6ad1");
        }
        // Delegates with the default policy, like every short put.
        return putInt(key,value,e.f,spName);
    }

    public boolean putInt(String key, int value, e policy, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, value, policy, spName}, this, quickRedirect, false, "cf32404fa76406480980217dfa67095a", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, value, policy, spName}, this, quickRedirect, false, "cf32404fa76406480980217dfa67095a");
        }
        // Same write path as putBoolean, composed key and all.
        ensureStorage();
        return storage.a(buildKey(spName, key), value, policy);
    }

    public int getInt3(String key, int def, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, def, spName}, this, quickRedirect, false, "a7e245dd74209a41567bf42e0058fa97", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{key, def, spName}, this, quickRedirect, false, "a7e245dd74209a41567bf42e0058fa97");
        }
        return getInt2(key,def,e.f,spName);
    }

    public int getInt2(String key, int def, e policy, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, def, policy, spName}, this, quickRedirect, false, "5c5b81159476ce59cdac33f5410d3958", 4611686018427387904L)) {
            return (int) PatchProxy.accessDispatch(new Object[]{key, def, policy, spName}, this, quickRedirect, false, "5c5b81159476ce59cdac33f5410d3958");
        }
        ensureStorage();
        // Same two-source lookup as getBoolean2, with getInt on the fallback file.
        if(storage.a(buildKey(spName, key),policy)) {
            return storage.b(buildKey(spName, key), def, policy);
        }else{
            // SharedPreferences.getInt throws ClassCastException if the file holds a non-int under
            // this key, and returns def when the key is absent.
            return getPreferences(spName).getInt(key,def);
        }
    }

    public boolean putLong(String key, long value, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, value, spName}, this, quickRedirect, false, "90b74ae15d8d5f6242f9158a7d2bbfc3", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, value, spName}, this, quickRedirect, false, "90b74ae15d8d5f6242f9158a7d2bbfc3");
        }
        // Delegates with the default policy e.f.
        return putLong(key,value,e.f,spName);
    }

    public boolean putLong(String key, long value, e policy, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, value, policy, spName}, this, quickRedirect, false, "171f6bd35e8afb9c746f558af5f62a3e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, value, policy, spName}, this, quickRedirect, false, "171f6bd35e8afb9c746f558af5f62a3e");
        }
        ensureStorage();
        // Same write path as putBoolean, with a long value.
        return storage.a(buildKey(spName, key), value, policy);
    }

    public long getLong3(String key, long def, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, def, spName}, this, quickRedirect, false, "3dbcb16266c2ac91f604557b2a7a857c", 4611686018427387904L)) {
            return (long) PatchProxy.accessDispatch(new Object[]{key, def, spName}, this, quickRedirect, false, "3dbcb16266c2ac91f604557b2a7a857c");
        }
        return getLong2(key,def,e.f,spName);
    }

    public long getLong2(String key, long def, e policy, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, def, policy, spName}, this, quickRedirect, false, "3b7354450317967a0bc669d942bcdad2", 4611686018427387904L)) {
            return (long) PatchProxy.accessDispatch(new Object[]{key, def, policy, spName}, this, quickRedirect, false, "3b7354450317967a0bc669d942bcdad2");
        }
        ensureStorage();
        // Same two-source lookup, store first, then the file under the bare key.
        if(storage.a(buildKey(spName, key),policy)) {
            return storage.b(buildKey(spName, key), def, policy);
        }else{
            // The fallback throws ClassCastException when the file holds a non-long under this
            // key.
            return getPreferences(spName).getLong(key,def);
        }

    }

    public boolean putFloat(String key, float value, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, value, spName}, this, quickRedirect, false, "993ef964a2f19e0d310550d5fc99d2bf", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, value, spName}, this, quickRedirect, false, "993ef964a2f19e0d310550d5fc99d2bf");
        }
        // Delegates with the default policy e.f.
        return putFloat(key,value,e.f,spName);
    }

    public boolean putFloat(String key, float value, e policy, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, value, policy, spName}, this, quickRedirect, false, "0f011800b5a75409c350ef8ba429c1c9", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, value, policy, spName}, this, quickRedirect, false, "0f011800b5a75409c350ef8ba429c1c9");
        }
        ensureStorage();
        // Floats take the same composed-key write path as the other types.
        return storage.a(buildKey(spName, key), value, policy);
    }

    public boolean putString(String key, String value, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, value, spName}, this, quickRedirect, false, "b81283fdd9d27ee592c5eaadcfefb050", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, value,spName}, this, quickRedirect, false, "b81283fdd9d27ee592c5eaadcfefb050");
        }
        return putString(key,value,e.f,spName);
    }

    public boolean putString(String key, String value, e policy, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, value, policy, spName}, this, quickRedirect, false, "a2d35b2b8691251224c9d6c03cd17727", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key, value, policy, spName}, this, quickRedirect, false, "a2d35b2b8691251224c9d6c03cd17727");
        }
        ensureStorage();
        // A null value is replaced by "" so the store never receives null.
        return storage.a(buildKey(spName, key), value == null ? "" : value, policy);
    }

    public String getString3(String key, String def, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, def, spName}, this, quickRedirect, false, "c0dc5e9bd3de3e04e5f786687486f497", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, def, spName}, this, quickRedirect, false, "c0dc5e9bd3de3e04e5f786687486f497");
        }
        // Delegates with the default policy e.f.
        return getString2(key,def,e.f,spName);
    }

    public String getString2(String key, String def, e policy, String spName) {
        if (PatchProxy.isSupport(new Object[]{key, def, policy, spName}, this, quickRedirect, false, "9270e4a4e59068e25d5d74a42b46a00c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key, def, policy, spName}, this, quickRedirect, false, "9270e4a4e59068e25d5d74a42b46a00c");
        }
        ensureStorage();
        // Same two-source lookup as the other getters.
        if(storage.a(buildKey(spName, key),policy)) {
            return storage.b(buildKey(spName, key), def, policy);
        }else{
            // From the file, def is returned only when the key is absent there; a stored value
            // wins even if empty.
            return getPreferences(spName).getString(key,def);
        }

    }

    public boolean remove3(String key,String spName) {
        if (PatchProxy.isSupport(new Object[]{key,spName}, this, quickRedirect, false, "f441e3e21ba6dd684f743124f3c4493f", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key,spName}, this, quickRedirect, false, "f441e3e21ba6dd684f743124f3c4493f");
        }
        // Delegates with the default policy e.f.
        return remove2(key,e.f,spName);
    }

    public boolean remove2(String key,e policy,String spName) {
        if (PatchProxy.isSupport(new Object[]{key,policy,spName}, this, quickRedirect, false, "7b38aa6675837fa5c9fa6b01bb5c8b52", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[]{key,policy,spName}, this, quickRedirect, false, "7b38aa6675837fa5c9fa6b01bb5c8b52");
        }
        ensureStorage();
        // The platform file is touched only when a preference name is given; apply() commits
        // asynchronously, so the removal may not be on disk when this method returns.
        if(!TextUtils.isEmpty(spName)) {
            getPreferences(spName).edit().remove(key).apply();
        }
        // The returned flag comes from the store call alone, not from the preferences edit above.
        return storage.b(buildKey(spName,key), policy);
    }

    public File getFile(String uuid) {
        if (PatchProxy.isSupport(new Object[]{uuid}, this, quickRedirect, false, "d23ea886f243701ff1abff0eb91549c1", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(new Object[]{uuid}, this, quickRedirect, false, "d23ea886f243701ff1abff0eb91549c1");
        }
        // Uses processName and uuid but not namespace, and needs no store, yet still depends on
        // init for context and processName.
        return c.b(context, processName, uuid);
    }


    public File getDirectory(String uuid) {
        if (PatchProxy.isSupport(new Object[]{uuid}, this, quickRedirect, false, "fbb563311a743b2e400b6f3f8066bab3", 4611686018427387904L)) {
            return (File) PatchProxy.accessDispatch(new Object[]{uuid}, this, quickRedirect, false, "fbb563311a743b2e400b6f3f8066bab3");
        }
        // Takes the same inputs as getFile but passes them to c.a instead of c.b.
        return c.a(context, processName, uuid);
    }
}
