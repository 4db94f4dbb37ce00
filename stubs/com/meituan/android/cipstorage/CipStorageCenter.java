// Stand-in for the maker's CIPS storage: a named key/value store, kept here in SharedPreferences of the
// same name, with the storage's debug switch (its checks log more when on). Scoped calls: a storage
// scope keeps values on disk, a non-storage one only while the app runs; a user-related scope keeps
// the values of the user last named by updateUserId apart from other users'.
package com.meituan.android.cipstorage;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.HashMap;
import java.util.Map;

public class CipStorageCenter {
    private static boolean debug;
    private static final Map<String, Map<String, Object>> MEMORY = new HashMap<>();
    private static String userId = "";
    private final SharedPreferences preferences;
    private Context context;
    private String name;

    private CipStorageCenter(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    /** The store of a name; mode is the platform's file mode of the store. */
    public static CipStorageCenter getInstance(Context context, String name, int mode) {
        CipStorageCenter center = instance(context, name);
        center.context = context.getApplicationContext();
        center.name = name;
        return center;
    }

    public static void updateUserId(String id, Context context) {
        userId = id == null ? "" : id;
    }

    private String scopedName(StorageScope scope) {
        return name + (scope != null && scope.userRelated ? "_user_" + userId : "");
    }

    private SharedPreferences disk(StorageScope scope) {
        return scope == null || scope == StorageScope.DEFAULT || context == null ? preferences
                : context.getSharedPreferences(scopedName(scope), Context.MODE_PRIVATE);
    }

    private static boolean memory(StorageScope scope) {
        return scope != null && !scope.storage;
    }

    private Map<String, Object> memoryMap(StorageScope scope) {
        synchronized (MEMORY) {
            Map<String, Object> map = MEMORY.get(scopedName(scope));
            if (map == null) {
                map = new HashMap<>();
                MEMORY.put(scopedName(scope), map);
            }
            return map;
        }
    }

    private Object read(String key, StorageScope scope) {
        return memory(scope) ? memoryMap(scope).get(key) : disk(scope).getAll().get(key);
    }

    private boolean write(String key, Object value, StorageScope scope) {
        if (memory(scope)) {
            memoryMap(scope).put(key, value);
            return true;
        }
        SharedPreferences.Editor editor = disk(scope).edit();
        if (value == null) {
            editor.remove(key);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else {
            editor.putString(key, value.toString());
        }
        return editor.commit();
    }

    public Map<String, ?> getAll(StorageScope scope) {
        return memory(scope) ? new HashMap<>(memoryMap(scope)) : disk(scope).getAll();
    }

    public boolean isExist(String key, StorageScope scope) {
        return memory(scope) ? memoryMap(scope).containsKey(key) : disk(scope).contains(key);
    }

    public boolean remove(String key, StorageScope scope) {
        if (memory(scope)) {
            memoryMap(scope).remove(key);
            return true;
        }
        return disk(scope).edit().remove(key).commit();
    }

    public boolean clear(StorageScope scope) {
        if (memory(scope)) {
            memoryMap(scope).clear();
            return true;
        }
        return disk(scope).edit().clear().commit();
    }

    public boolean setBoolean(String key, boolean value, StorageScope scope) {
        return write(key, value, scope);
    }

    public boolean getBoolean(String key, boolean defaultValue, StorageScope scope) {
        Object value = read(key, scope);
        return value instanceof Boolean ? (Boolean) value : defaultValue;
    }

    public boolean setInteger(String key, int value, StorageScope scope) {
        return write(key, value, scope);
    }

    public int getInteger(String key, int defaultValue, StorageScope scope) {
        Object value = read(key, scope);
        return value instanceof Number ? ((Number) value).intValue() : defaultValue;
    }

    public boolean setLong(String key, long value, StorageScope scope) {
        return write(key, value, scope);
    }

    public long getLong(String key, long defaultValue, StorageScope scope) {
        Object value = read(key, scope);
        return value instanceof Number ? ((Number) value).longValue() : defaultValue;
    }

    public boolean setFloat(String key, float value, StorageScope scope) {
        return write(key, value, scope);
    }

    public float getFloat(String key, float defaultValue, StorageScope scope) {
        Object value = read(key, scope);
        return value instanceof Number ? ((Number) value).floatValue() : defaultValue;
    }

    /** Doubles are kept as their text, so no digits are lost. */
    public boolean setDouble(String key, double value, StorageScope scope) {
        return write(key, Double.toString(value), scope);
    }

    public double getDouble(String key, double defaultValue, StorageScope scope) {
        Object value = read(key, scope);
        try {
            return value == null ? defaultValue : Double.parseDouble(value.toString());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public boolean setString(String key, String value, StorageScope scope) {
        return write(key, value, scope);
    }

    public String getString(String key, String defaultValue, StorageScope scope) {
        Object value = read(key, scope);
        return value == null ? defaultValue : value.toString();
    }

    public static CipStorageCenter instance(Context context, String name) {
        return new CipStorageCenter(context.getSharedPreferences(name, Context.MODE_PRIVATE));
    }

    public static CipStorageCenter getInstance(Context context, String name) {
        return instance(context, name);
    }

    public void putBoolean(String key, boolean value) {
        preferences.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return preferences.getBoolean(key, defaultValue);
    }

    public boolean setBoolean(String key, boolean value) {
        return preferences.edit().putBoolean(key, value).commit();
    }

    public void putInt(String key, int value) {
        preferences.edit().putInt(key, value).apply();
    }

    public void putString(String key, String value) {
        preferences.edit().putString(key, value).apply();
    }

    /** An object kept as the converter's text of it; null removes it. */
    public boolean setObject(String key, Object value, m converter) {
        return write(key, value == null ? null : converter.a(value), StorageScope.DEFAULT);
    }

    /** The object the converter makes of the text kept under the key, null without one. */
    public <T> T getObject(String key, m converter) {
        Object text = read(key, StorageScope.DEFAULT);
        @SuppressWarnings("unchecked")
        T value = text instanceof String ? (T) converter.b((String) text) : null;
        return value;
    }

    public String getString(String key, String defaultValue) {
        return preferences.getString(key, defaultValue);
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public boolean setString(String key, String value, StorageConfig config) {
        return preferences.edit().putString(key, value).commit();
    }

    public static void enableDebug(Context context) {
        debug = true;
    }

    public static boolean isDebug() {
        return debug;
    }
}
