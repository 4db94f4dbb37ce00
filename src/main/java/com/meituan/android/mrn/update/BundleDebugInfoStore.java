/*
 * Keeps string values under keys made of a bundle name, an underscore and a suffix, in a map that
 * starts in memory and becomes a PersistentCache once initStorage gets a context. The shared
 * instance backs the nested BundleHashCalculator, which stores archive md5 values per bundle
 * version under the suffix zip0. Lookups by value scan the whole map, and both getSuffix methods
 * split the found key at its last underscore.
 */
package com.meituan.android.mrn.update;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.mrn.common.FileDirUtils;
import com.meituan.android.mrn.utils.collection.CacheSerializer;
import com.meituan.android.mrn.utils.collection.PersistentCache;

import java.util.HashMap;
import java.util.Map;

public class BundleDebugInfoStore {

    public static final BundleDebugInfoStore instance = new BundleDebugInfoStore();

    private Map<String, String> debugInfoMap;

    public BundleDebugInfoStore() {
        debugInfoMap = new HashMap<>();
    }

    /**
     * Calls made before this, or with a null context, only touch the plain HashMap; the current
     * map is handed to PersistentCache with the storage dir, the name BundleDebugInfo and string
     * serializers for keys and values.
     */
    public void initStorage(Context context) {
        if (context != null) {
            debugInfoMap = new PersistentCache<>(debugInfoMap, context, FileDirUtils
                    .getStorageDir(context), "BundleDebugInfo", CacheSerializer.STRING, CacheSerializer.STRING);
        }
    }

    /**
     * For example bundle foo and suffix zip0 give foo_zip0; underscores inside either part are
     * kept, which is why readers split at the last one.
     */
    private String buildKey(String bundleName, String suffix) {
        return bundleName + '_' + suffix;
    }

    public String get(String bundleName, String suffix) {
        return TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(suffix) ? null
                : debugInfoMap.get(buildKey(bundleName, suffix));
    }

    /**
     * A null or empty bundle name or suffix skips the map and returns null, so nothing is stored.
     */
    public String put(String bundleName, String suffix, String value) {
        return TextUtils.isEmpty(bundleName) || TextUtils.isEmpty(suffix) ? null
                : debugInfoMap.put(buildKey(bundleName, suffix), value);
    }

    public String remove(String bundleName, String suffix) {
        return debugInfoMap.remove(buildKey(bundleName, suffix));
    }

    public String removeByValue(String value) {
        return debugInfoMap.remove(findKeyByValue(value));
    }

    /**
     * The argument is matched against stored values, not keys; value v stored under foo_zip0
     * yields zip0.
     */
    public String getSuffix(String bundleName) {
        String key = findKeyByValue(bundleName);
        return key == null ? null : key.substring(key.lastIndexOf('_') + 1);
    }

    /**
     * Linear scan that returns the first key whose value equals the argument in the map's
     * iteration order, or null for a null argument or no match.
     */
    private String findKeyByValue(String value) {
        if (value == null) {
            return null;
        }
        for (Map.Entry<String, String> entry : debugInfoMap.entrySet()) {
            if (TextUtils.equals(value, entry.getValue())) {
                return entry.getKey();
            }
        }
        return null;
    }


    /**
     * The md5 of each installed bundle version's archive (zip0): the update service is told it, and
     * a patch is downloaded against it.
     */
    public static class BundleHashCalculator {
        private static final String SUFFIX = "zip0";

        public static void initStorage(Context context) {
            instance.initStorage(context);
        }

        /**
         * Version 1.2 of foo becomes foo_1.2, stored as foo_1.2_zip0, which the nested getSuffix
         * cuts back to foo_1.2.
         */
        private static String key(String bundleName, String version) {
            return bundleName + '_' + version;
        }

        public static String getZip0Md5(String bundleName, String version) {
            return instance.get(key(bundleName, version), SUFFIX);
        }

        public static String put(String bundleName, String version, String md5) {
            return instance.put(key(bundleName, version), SUFFIX, md5);
        }

        public static String remove(String bundleName, String version) {
            return instance.remove(key(bundleName, version), SUFFIX);
        }

        public static String removeByValue(String md5) {
            return instance.removeByValue(md5);
        }

        /** The bundle and version whose archive has this md5 ("name_version"), or null. */
        public static String getSuffix(String md5) {
            String key = instance.findKeyByValue(md5);
            return key == null ? null : key.substring(0, key.lastIndexOf('_'));
        }
    }
}
