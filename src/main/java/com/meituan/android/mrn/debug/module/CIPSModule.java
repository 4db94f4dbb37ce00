/*
 * Bridges a key-value storage service to React Native JavaScript as the module "MRNCIPSModule".
 * Each bridge method checks its arguments and turns the JS options map into a StorageOptions mode
 * and StorageScope. It then gets a CipStorageCenter for the file name and mode through
 * getCIPStorageCenter, runs one read, write, remove or clear in that scope, and settles the
 * Promise. Setters, batch calls, remove, clear and updateUserId reject on an empty file name, key
 * or user id, or on an exception. Single-value getters resolve with the caller's default instead,
 * so they never reject. The shared instance cache mCache is emptied when the catalyst instance is
 * destroyed.
 */
package com.meituan.android.mrn.debug.module;

import android.text.TextUtils;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableArray;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.ReadableType;
import com.facebook.react.bridge.WritableArray;
import com.meituan.android.cipstorage.CipStorageCenter;
import com.meituan.android.cipstorage.StorageScope;
import com.meituan.android.mrn.utils.MapUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

public class CIPSModule extends ReactContextBaseJavaModule {
    public static final String MODULE_NAME = "MRNCIPSModule";
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Cache of storage instances, filled by getCIPStorageCenter and emptied in
     * onCatalystInstanceDestroy. It is a WeakHashMap, and each key is a string newly concatenated
     * in getCIPStorageCenter that nothing else keeps strongly reachable. So an entry can disappear
     * after any garbage collection, and the next call then asks CipStorageCenter.getInstance
     * again.
     */
    private Map<String, CipStorageCenter> mCache;

    @Override
    public void onCatalystInstanceDestroy() {
        // When PatchProxy.isSupport reports a replacement for this method, the call goes to
        // accessDispatch and the body below is skipped. Every method in this class opens with the
        // same guard.
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "a6c9c0aa8d466a467dfa1e1cc95d19bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "a6c9c0aa8d466a467dfa1e1cc95d19bb");
            return;
        }
        super.onCatalystInstanceDestroy();
        // Runs after the superclass teardown and drops every cached instance, so no storage object
        // outlives the bridge through this module.
        mCache.clear();
    }

    /**
     * Returns the storage instance for a file and mode, creating it with the React application
     * context on a cache miss. For example, fileName "settings" with type 1 gives the key
     * "settings1". Every bridge method that touches a file goes through here, so all of them share
     * one cache.
     */
    private CipStorageCenter getCIPStorageCenter(String fileName, int type) {
        if (PatchProxy.isSupport(new Object[]{fileName, new Integer(type)}, this, changeQuickRedirect, false, "6690661a868ae615007852a54bef6885", 4611686018427387904L)) {
            return (CipStorageCenter) PatchProxy.accessDispatch(new Object[]{fileName, new Integer(type)}, this, changeQuickRedirect, false, "6690661a868ae615007852a54bef6885");
        }
        // Instances are cached per file name and mode
        String key = fileName + type;
        CipStorageCenter cipStorageCenter = mCache.get(key);
        if (cipStorageCenter == null) {
            cipStorageCenter = CipStorageCenter.getInstance(getReactApplicationContext(), fileName, type);
            mCache.put(key, cipStorageCenter);
        }
        return cipStorageCenter;
    }

    /**
     * super(reactContext) must run first as Java requires. mCache is only assigned after the
     * dispatch guard, and the other methods read it through getCIPStorageCenter.
     */
    public CIPSModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "9152429be3903cd7518f4dc682b11565", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "9152429be3903cd7518f4dc682b11565");
            return;
        }
        mCache = new WeakHashMap<>();
    }

    @Override
    public String getName() {
        // JavaScript finds this module by this name, so changing MODULE_NAME breaks every JS
        // caller.
        return MODULE_NAME;
    }

    /**
     * Resolves with every entry of the file in the requested scope. The result of getAll is cast
     * to a raw Map and converted by Arguments.makeNativeMap, so its values must be types that
     * conversion accepts, or the catch rejects the promise.
     */
    @ReactMethod
    public void getAll(String fileName, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, options, promise}, this, changeQuickRedirect, false, "d0050e281a1af8fb2290c1c3749a3a48", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, options, promise}, this, changeQuickRedirect, false, "d0050e281a1af8fb2290c1c3749a3a48");
            return;
        }
        // A null or empty file name rejects with code WRONG_ARGUMENT and a message saying the
        // parameter must not be empty. Most methods below use the same check.
        if (TextUtils.isEmpty(fileName)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            // StorageOptions is built inside the try, so an option of the wrong type, such as
            // "mode" sent as a string, rejects the promise instead of escaping the bridge call.
            StorageOptions storageOptions = new StorageOptions(options);
            promise.resolve(Arguments.makeNativeMap((Map) getCIPStorageCenter(fileName, storageOptions.mode).getAll(storageOptions.scope)));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with the boolean from isExist for one key. An empty file name or key rejects before
     * any storage instance is fetched.
     */
    @ReactMethod
    public void isExist(String fileName, String key, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, key, options, promise}, this, changeQuickRedirect, false, "0fce32eab1b9c66387ac65f8856ad541", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, key, options, promise}, this, changeQuickRedirect, false, "0fce32eab1b9c66387ac65f8856ad541");
            return;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            promise.resolve(getCIPStorageCenter(fileName, storageOptions.mode).isExist(key, storageOptions.scope));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with a boolean array that lines up with keys by index. A null entry yields false
     * without any lookup, and other entries are looked up by their toString() form. An empty keys
     * array resolves with an empty array.
     */
    @ReactMethod
    public void batchIsExist(String fileName, ReadableArray keys, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, keys, options, promise}, this, changeQuickRedirect, false, "43821b37709d93f0f27d41f65dc17a9c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, keys, options, promise}, this, changeQuickRedirect, false, "43821b37709d93f0f27d41f65dc17a9c");
            return;
        }
        if (TextUtils.isEmpty(fileName) || keys == null) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            CipStorageCenter sharedPreferences = getCIPStorageCenter(fileName, storageOptions.mode);
            WritableArray array = Arguments.createArray();
            for (Object key : MapUtils.toList(keys)) {
                // The && short-circuits, so isExist is never called with a null key.
                boolean exist = key != null && sharedPreferences.isExist(key.toString(), storageOptions.scope);
                array.pushBoolean(exist);
            }
            promise.resolve(array);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Removes each key in order and reports each remove result at the same index, with false for a
     * null entry. If a removal throws partway, the keys before it stay removed and the promise is
     * rejected, not resolved with a partial array.
     */
    @ReactMethod
    public void batchRemove(String fileName, ReadableArray keys, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, keys, options, promise}, this, changeQuickRedirect, false, "71f08bdffbd4157abca9b98e97ce6699", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, keys, options, promise}, this, changeQuickRedirect, false, "71f08bdffbd4157abca9b98e97ce6699");
            return;
        }
        if (TextUtils.isEmpty(fileName) || keys == null) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            CipStorageCenter sharedPreferences = getCIPStorageCenter(fileName, storageOptions.mode);
            WritableArray array = Arguments.createArray();
            for (Object key : MapUtils.toList(keys)) {
                // The && short-circuits, so remove never runs for a null key and that slot reports
                // false.
                boolean result = key != null && sharedPreferences.remove(key.toString(), storageOptions.scope);
                array.pushBoolean(result);
            }
            promise.resolve(array);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Reads many keys at once. The default at the same index picks the typed getter and its
     * fallback. For example, keys ["a","b","c"] with defaults [true, 5] read "a" with getBoolean
     * and default true, "b" with getDouble and default 5.0, and "c" with getString and default
     * null. defaultValues may be null or shorter than keys.
     */
    @ReactMethod
    public void batchGetValues(String fileName, ReadableArray keys, ReadableArray defaultValues, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, keys, defaultValues, options, promise}, this, changeQuickRedirect, false, "cb39a459a9459a029f13b4d171a5fc4e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, keys, defaultValues, options, promise}, this, changeQuickRedirect, false, "cb39a459a9459a029f13b4d171a5fc4e");
            return;
        }
        if (TextUtils.isEmpty(fileName) || keys == null) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            CipStorageCenter sharedPreferences = getCIPStorageCenter(fileName, storageOptions.mode);
            WritableArray array = Arguments.createArray();
            // A null defaultValues array counts as size 0, so every key then takes the getString
            // path with a null default.
            int defaultSize = defaultValues == null ? 0 : defaultValues.size();
            List<Object> exceptAl = MapUtils.toList(keys);
            for (int i = 0; i < exceptAl.size(); i++) {
                Object keyObject = exceptAl.get(i);
                // A null key keeps its slot with a JS null, so the result array still lines up
                // with keys by index.
                if (keyObject == null) {
                    array.pushNull();
                } else {
                    String key = keyObject.toString();
                    // Only indices that have a default use its type. Indices at or past
                    // defaultSize fall to the else branch below.
                    if (defaultSize != 0 && i < defaultSize) {
                        ReadableType defaultType = defaultValues.getType(i);
                        switch (defaultType) {
                            case Boolean:
                                array.pushBoolean(sharedPreferences.getBoolean(key, defaultValues.getBoolean(i), storageOptions.scope));
                                break;
                            // Every JS number is read with getDouble, whether the stored value was
                            // written as an int, a long or a double.
                            case Number:
                                array.pushDouble(sharedPreferences.getDouble(key, defaultValues.getDouble(i), storageOptions.scope));
                                break;
                            case String:
                                array.pushString(sharedPreferences.getString(key, defaultValues.getString(i), storageOptions.scope));
                                break;
                            // A default that is null, a map or an array falls back to a string
                            // read with no default.
                            default:
                                array.pushString(sharedPreferences.getString(key, null, storageOptions.scope));
                                break;
                        }
                    } else {
                        array.pushString(sharedPreferences.getString(key, null, storageOptions.scope));
                    }
                }
            }
            promise.resolve(array);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Writes keys[i] with values[i] and reports each write's boolean result at the same index. The
     * type of the value picks the setter. A null key is skipped and reported as true. A key with
     * no matching value, because values is null or shorter, is written as a null string.
     */
    @ReactMethod
    public void batchSetValues(String fileName, ReadableArray keys, ReadableArray values, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, keys, values, options, promise}, this, changeQuickRedirect, false, "8abedb736381e62f85af5bfcf8a987fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, keys, values, options, promise}, this, changeQuickRedirect, false, "8abedb736381e62f85af5bfcf8a987fb");
            return;
        }
        if (TextUtils.isEmpty(fileName) || keys == null) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            CipStorageCenter sharedPreferences = getCIPStorageCenter(fileName, storageOptions.mode);
            WritableArray array = Arguments.createArray();
            int valueSize = values == null ? 0 : values.size();
            List<Object> exceptAl = MapUtils.toList(keys);
            for (int i = 0; i < exceptAl.size(); i++) {
                Object keyObject = exceptAl.get(i);
                if (keyObject == null) {
                    array.pushBoolean(true);
                } else {
                    String key = keyObject.toString();
                    if (valueSize != 0 && i < valueSize) {
                        ReadableType valueType = values.getType(i);
                        switch (valueType) {
                            case Boolean:
                                array.pushBoolean(sharedPreferences.setBoolean(key, values.getBoolean(i), storageOptions.scope));
                                break;
                            // Every JS number is stored with setDouble, so the batch setter never
                            // writes int, long or float entries. Reading them back with getInteger
                            // or getLong depends on how the storage converts.
                            case Number:
                                array.pushBoolean(sharedPreferences.setDouble(key, values.getDouble(i), storageOptions.scope));
                                break;
                            case String:
                                array.pushBoolean(sharedPreferences.setString(key, values.getString(i), storageOptions.scope));
                                break;
                            // A JS null value is written through setString with null, the same
                            // path as a key that has no value.
                            case Null:
                                array.pushBoolean(sharedPreferences.setString(key, null, storageOptions.scope));
                                break;
                            default:
                                break;
                        }
                    } else {
                        array.pushBoolean(sharedPreferences.setString(key, null, storageOptions.scope));
                    }
                }
            }
            promise.resolve(array);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with the boolean returned by remove for one key in the chosen scope.
     */
    @ReactMethod
    public void remove(String fileName, String key, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, key, options, promise}, this, changeQuickRedirect, false, "4a3c1dc0f21c487111fd81c3cc677826", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, key, options, promise}, this, changeQuickRedirect, false, "4a3c1dc0f21c487111fd81c3cc677826");
            return;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            promise.resolve(getCIPStorageCenter(fileName, storageOptions.mode).remove(key, storageOptions.scope));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Resolves with the result of clearing the whole file for this mode in the chosen scope. Other
     * modes of the same file name use different cached instances.
     */
    @ReactMethod
    public void clear(String fileName, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, options, promise}, this, changeQuickRedirect, false, "d82fbd548a3f211eebd3cf573a8683dc", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, options, promise}, this, changeQuickRedirect, false, "d82fbd548a3f211eebd3cf573a8683dc");
            return;
        }
        if (TextUtils.isEmpty(fileName)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            promise.resolve(getCIPStorageCenter(fileName, storageOptions.mode).clear(storageOptions.scope));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Not tied to a file or mode, so no StorageOptions are read. It resolves true whenever
     * CipStorageCenter.updateUserId returns without throwing.
     */
    @ReactMethod
    public void updateUserId(String userId, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{userId, promise}, this, changeQuickRedirect, false, "3f31bc9967781e5f44c1c244e18b6819", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{userId, promise}, this, changeQuickRedirect, false, "3f31bc9967781e5f44c1c244e18b6819");
            return;
        }
        if (TextUtils.isEmpty(userId)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            CipStorageCenter.updateUserId(userId, getReactApplicationContext());
            promise.resolve(true);
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Stores a JS boolean and resolves with the setter's boolean result. An empty file name or key
     * rejects.
     */
    @ReactMethod
    public void setBoolean(String fileName, String key, boolean value, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, key, new Byte(value ? (byte) 1 : (byte) 0), options, promise}, this, changeQuickRedirect, false, "6d9ffdf03af087b0f9504b6f7f97fe38", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, key, new Byte(value ? (byte) 1 : (byte) 0), options, promise}, this, changeQuickRedirect, false, "6d9ffdf03af087b0f9504b6f7f97fe38");
            return;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            promise.resolve(getCIPStorageCenter(fileName, storageOptions.mode).setBoolean(key, value, storageOptions.scope));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Unlike the setters, an empty file name or key, or any exception, resolves with defaultValue.
     * JS callers of the getters therefore never see a rejection.
     */
    @ReactMethod
    public void getBoolean(String fileName, String key, boolean defaultValue, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, key, new Byte(defaultValue ? (byte) 1 : (byte) 0), options, promise}, this, changeQuickRedirect, false, "eff52e8d0b75ce51bb04b5d5e55a715f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, key, new Byte(defaultValue ? (byte) 1 : (byte) 0), options, promise}, this, changeQuickRedirect, false, "eff52e8d0b75ce51bb04b5d5e55a715f");
            return;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            promise.resolve(defaultValue);
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            promise.resolve(getCIPStorageCenter(fileName, storageOptions.mode).getBoolean(key, defaultValue, storageOptions.scope));
        } catch (Exception e) {
            promise.resolve(defaultValue);
            e.printStackTrace();
        }
    }

    /**
     * JS numbers arrive as double. The (int) cast truncates toward zero, so 3.9 is stored as 3 and
     * -3.9 as -3. By Java's narrowing rules NaN becomes 0, and values beyond the int range clamp
     * to Integer.MAX_VALUE or MIN_VALUE.
     */
    @ReactMethod
    public void setInteger(String fileName, String key, double value, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, key, new Double(value), options, promise}, this, changeQuickRedirect, false, "cff3c81a4bd806647822751b2856d4ef", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, key, new Double(value), options, promise}, this, changeQuickRedirect, false, "cff3c81a4bd806647822751b2856d4ef");
            return;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            promise.resolve(getCIPStorageCenter(fileName, storageOptions.mode).setInteger(key, (int) value, storageOptions.scope));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * The default is truncated to int before the lookup, but the early-return and catch paths
     * resolve the original double. With defaultValue 2.5 the storage call receives 2, while an
     * empty key resolves 2.5.
     */
    @ReactMethod
    public void getInteger(String fileName, String key, double defaultValue, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, key, new Double(defaultValue), options, promise}, this, changeQuickRedirect, false, "6df2fc491cf5b80a553c73ae8d0a3632", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, key, new Double(defaultValue), options, promise}, this, changeQuickRedirect, false, "6df2fc491cf5b80a553c73ae8d0a3632");
            return;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            promise.resolve(defaultValue);
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            promise.resolve(getCIPStorageCenter(fileName, storageOptions.mode).getInteger(key, (int) defaultValue, storageOptions.scope));
        } catch (Exception e) {
            promise.resolve(defaultValue);
            e.printStackTrace();
        }
    }

    /**
     * The (long) cast truncates the fraction. Because the value crossed the bridge as a double,
     * integers above 2^53 (9007199254740992) may already have lost precision before this cast.
     */
    @ReactMethod
    public void setLong(String fileName, String key, double value, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, key, new Double(value), options, promise}, this, changeQuickRedirect, false, "77d156270bb36167ba8e9e0ceb152b76", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, key, new Double(value), options, promise}, this, changeQuickRedirect, false, "77d156270bb36167ba8e9e0ceb152b76");
            return;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            promise.resolve(getCIPStorageCenter(fileName, storageOptions.mode).setLong(key, (long) value, storageOptions.scope));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * The long result is widened back to double for the bridge, so stored values above 2^53 come
     * back rounded to the nearest representable double.
     */
    @ReactMethod
    public void getLong(String fileName, String key, double defaultValue, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, key, new Double(defaultValue), options, promise}, this, changeQuickRedirect, false, "f4e81ca57a13a18a2cb84d1d2fc1b9c5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, key, new Double(defaultValue), options, promise}, this, changeQuickRedirect, false, "f4e81ca57a13a18a2cb84d1d2fc1b9c5");
            return;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            promise.resolve(defaultValue);
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            promise.resolve((double) getCIPStorageCenter(fileName, storageOptions.mode).getLong(key, (long) defaultValue, storageOptions.scope));
        } catch (Exception e) {
            promise.resolve(defaultValue);
            e.printStackTrace();
        }
    }

    /**
     * The bridge narrows the JS number to float before this method runs. For example, 0.1 is
     * stored as the nearest float to 0.1, not the exact double.
     */
    @ReactMethod
    public void setFloat(String fileName, String key, float value, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, key, new Float(value), options, promise}, this, changeQuickRedirect, false, "9b2282a9b352aa35cedd77500d95017d", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, key, new Float(value), options, promise}, this, changeQuickRedirect, false, "9b2282a9b352aa35cedd77500d95017d");
            return;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            promise.resolve(getCIPStorageCenter(fileName, storageOptions.mode).setFloat(key, value, storageOptions.scope));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * The returned float is widened to double by way of its decimal string. A direct widening of
     * 0.1f would give 0.10000000149011612, while this path gives 0.1.
     */
    @ReactMethod
    public void getFloat(String fileName, String key, float defaultValue, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, key, new Float(defaultValue), options, promise}, this, changeQuickRedirect, false, "b2bcf371f7a5dd167ae2d6012aa44e17", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, key, new Float(defaultValue), options, promise}, this, changeQuickRedirect, false, "b2bcf371f7a5dd167ae2d6012aa44e17");
            return;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            promise.resolve(defaultValue);
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            float value = getCIPStorageCenter(fileName, storageOptions.mode).getFloat(key, defaultValue, storageOptions.scope);
            // Only finite values survive this conversion. For NaN or Infinity, String.valueOf
            // gives "NaN" or "Infinity", BigDecimal throws NumberFormatException, and the catch
            // resolves defaultValue instead.
            promise.resolve(new BigDecimal(String.valueOf(value)).doubleValue());
        } catch (Exception e) {
            promise.resolve(defaultValue);
            e.printStackTrace();
        }
    }

    /**
     * Stores the full JS double without narrowing and resolves with the setter's boolean result.
     */
    @ReactMethod
    public void setDouble(String fileName, String key, double value, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, key, new Double(value), options, promise}, this, changeQuickRedirect, false, "6cb657eb78e2ed8f89f9dc0a7d399e3c", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, key, new Double(value), options, promise}, this, changeQuickRedirect, false, "6cb657eb78e2ed8f89f9dc0a7d399e3c");
            return;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            promise.resolve(getCIPStorageCenter(fileName, storageOptions.mode).setDouble(key, value, storageOptions.scope));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * Returns the stored double unchanged. As with the other getters, an empty argument or any
     * exception resolves defaultValue.
     */
    @ReactMethod
    public void getDouble(String fileName, String key, double defaultValue, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, key, new Double(defaultValue), options, promise}, this, changeQuickRedirect, false, "2fb1052fc65e7e6274d0d4f8bc51dcd6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, key, new Double(defaultValue), options, promise}, this, changeQuickRedirect, false, "2fb1052fc65e7e6274d0d4f8bc51dcd6");
            return;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            promise.resolve(defaultValue);
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            promise.resolve(getCIPStorageCenter(fileName, storageOptions.mode).getDouble(key, defaultValue, storageOptions.scope));
        } catch (Exception e) {
            promise.resolve(defaultValue);
            e.printStackTrace();
        }
    }

    /**
     * value is passed through as received and may be null. Only the file name and key are checked
     * for emptiness.
     */
    @ReactMethod
    public void setString(String fileName, String key, String value, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, key, value, options, promise}, this, changeQuickRedirect, false, "3bb1bf199cac5b0cf7639f31e14e36e2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, key, value, options, promise}, this, changeQuickRedirect, false, "3bb1bf199cac5b0cf7639f31e14e36e2");
            return;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            promise.reject("WRONG_ARGUMENT", "参数不能为空");
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            promise.resolve(getCIPStorageCenter(fileName, storageOptions.mode).setString(key, value, storageOptions.scope));
        } catch (Exception e) {
            promise.reject(e);
            e.printStackTrace();
        }
    }

    /**
     * defaultValue may be null and is returned as is on the early-return path, the catch path, or
     * when the storage call falls back to it.
     */
    @ReactMethod
    public void getString(String fileName, String key, String defaultValue, ReadableMap options, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{fileName, key, defaultValue, options, promise}, this, changeQuickRedirect, false, "6a6a58bb99b35e2a0592801ee961cc5e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{fileName, key, defaultValue, options, promise}, this, changeQuickRedirect, false, "6a6a58bb99b35e2a0592801ee961cc5e");
            return;
        }
        if (TextUtils.isEmpty(fileName) || TextUtils.isEmpty(key)) {
            promise.resolve(defaultValue);
            return;
        }
        try {
            StorageOptions storageOptions = new StorageOptions(options);
            promise.resolve(getCIPStorageCenter(fileName, storageOptions.mode).getString(key, defaultValue, storageOptions.scope));
        } catch (Exception e) {
            promise.resolve(defaultValue);
            e.printStackTrace();
        }
    }

    // Reads mode and storage scope from the options passed in from JS
    public static class StorageOptions {
        /**
         * Passed as the type to getCIPStorageCenter, and from there to
         * CipStorageCenter.getInstance. It is part of the cache key, and it is 1 whenever the
         * "mode" key or the whole options map is absent.
         */
        public final int mode;
        /**
         * Passed to every storage call made with these options. It comes from the two flags below,
         * except when options is null.
         */
        public final StorageScope scope;

        /**
         * A null options map gives scope DEFAULT, but an empty map gives STORAGE, because
         * isStorage then defaults to true and isUserRelated to false. A flag or mode of the wrong
         * type makes getInt or getBoolean throw. The calling method's catch handles that: setters
         * reject, getters resolve their default.
         */
        public StorageOptions(ReadableMap options) {
            if (options == null) {
                mode = 1;
                scope = StorageScope.DEFAULT;
                return;
            }
            if (options.hasKey("mode")) {
                mode = options.getInt("mode");
            } else {
                mode = 1;
            }
            boolean isStorage = true;
            if (options.hasKey("isStorage")) {
                isStorage = options.getBoolean("isStorage");
            }
            boolean isUserRelated = false;
            if (options.hasKey("isUserRelated")) {
                isUserRelated = options.getBoolean("isUserRelated");
            }
            // Maps the two flags onto four scopes. {isUserRelated: true} gives
            // STORAGE_USER_RELATED, {} gives STORAGE, {isStorage: false, isUserRelated: true}
            // gives NON_STORAGE_USER_RELATED, and {isStorage: false} gives NON_STORAGE.
            if (isStorage && isUserRelated) {
                scope = StorageScope.STORAGE_USER_RELATED;
            } else if (isStorage && !isUserRelated) {
                scope = StorageScope.STORAGE;
            } else if (!isStorage && isUserRelated) {
                scope = StorageScope.NON_STORAGE_USER_RELATED;
            } else {
                scope = StorageScope.NON_STORAGE;
            }
        }
    }
}
