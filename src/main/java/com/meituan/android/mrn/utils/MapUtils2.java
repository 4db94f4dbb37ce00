/*
 * Finds a map entry by key by scanning entries in iteration order and returning the first whose
 * key matches, by equals or by a caller-supplied matcher. A case-insensitive String variant plugs
 * a matcher into that scan.
 */
package com.meituan.android.mrn.utils;

import java.util.Map;

public final class MapUtils2 {

    public static <T> Map.Entry<String, T> findEntryIgnoreCase(final Map<String, T> map, final String key) {
        return findEntry(map, key, new EntryMatcher<String>() {
            @Override
            public boolean matches(String key1, String key2) {
                // A null lookup key never matches. If the map holds keys differing only in case,
                // whichever the map iterates first wins.
                return key1 != null && key1.equalsIgnoreCase(key2);
            }
        });
    }

    public static <K, V> Map.Entry<K, V> findEntry(Map<K, V> map, K key, EntryMatcher<K> matcher) {
        // A null map or key returns null without scanning.
        if (map == null || key == null) { // 不支持 null 作为 key
            return null;
        }
        for (Map.Entry<K, V> entry : map.entrySet()) {
            if (entry == null) {
                continue;
            }
            K entryKey = entry.getKey();
            if (matcher == null) {
                if (key.equals(entryKey)) {
                    return entry;
                }
            } else {
                if (matcher.matches(key, entryKey)) {
                    return entry;
                }
            }
        }
        return null;
    }


    public interface EntryMatcher<T> {
        /**
         * @param key1      不支持为 null
         * @return key1 和 key2 是否匹配
         */
        boolean matches(T key1, T key2);
    }
}
