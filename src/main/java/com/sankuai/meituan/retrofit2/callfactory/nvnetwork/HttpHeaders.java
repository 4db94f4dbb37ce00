/*
 * Static helpers that treat a HashMap<String, String> as HTTP headers with case-insensitive names.
 * addHeader relies on removeHeader to drop every entry whose name matches ignoring case before it
 * stores the new one. contentLength relies on getHeader plus stringToLong to turn the
 * Content-Length value into a number. Each method can be redirected through PatchProxy when
 * changeQuickRedirect is set and the proxy reports support.
 */
package com.sankuai.meituan.retrofit2.callfactory.nvnetwork;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class HttpHeaders {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Package-private, and every member is static, so no instance is needed.
     */
    HttpHeaders() {
    }

    public static void addHeader(HashMap<String, String> map, String key, String value) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{map, key, value}, null, changeQuickRedirect, true, 8943)) {
            // Removing first matters because HashMap keys are case-sensitive: with
            // {"content-type": "a"}, addHeader(map, "Content-Type", "b") leaves only
            // {"Content-Type": "b"} instead of two entries.
            removeHeader(map, key);
            map.put(key, value);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{map, key, value}, null, changeQuickRedirect, true, 8943);
    }

    public static void removeHeader(HashMap<String, String> map, String key) {
        if (changeQuickRedirect == null || !PatchProxy.isSupport(new Object[]{map, key}, null, changeQuickRedirect, true, 8944)) {
            // Removes through the iterator so the map can shrink mid-loop without a
            // ConcurrentModificationException, and keeps going after a hit so every differently
            // cased duplicate is removed.
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                if (iterator.next().getKey().equalsIgnoreCase(key)) {
                    iterator.remove();
                }
            }
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{map, key}, null, changeQuickRedirect, true, 8944);
    }

    public static String getHeader(HashMap<String, String> map, String key) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{map, key}, null, changeQuickRedirect, true, 8945)) {
            return (String) PatchProxy.accessDispatch(new Object[]{map, key}, null, changeQuickRedirect, true, 8945);
        } else if (map != null) {
            Iterator<Map.Entry<String, String>> iterator = map.entrySet().iterator();
            while (iterator.hasNext()) {
                Map.Entry<String, String> entry = iterator.next();
                // Returns the first case-insensitive match; if two names differ only by case,
                // which value wins depends on HashMap iteration order.
                if (key.equalsIgnoreCase(entry.getKey())) {
                    return entry.getValue();
                }
            }
            return null;
        } else {
            return null;
        }
    }

    public static long contentLength(HashMap<String, String> map) {
        // Example: a Content-Length of "1024" gives 1024, while a missing header gives -1 through
        // stringToLong.
        return changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{map}, null, changeQuickRedirect, true, 8946) ? ((Long) PatchProxy.accessDispatch(new Object[]{map}, null, changeQuickRedirect, true, 8946)).longValue() : stringToLong(getHeader(map, "Content-Length"));
    }

    private static long stringToLong(String s) {
        if (changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{s}, null, changeQuickRedirect, true, 8947)) {
            return ((Long) PatchProxy.accessDispatch(new Object[]{s}, null, changeQuickRedirect, true, 8947)).longValue();
        } else if (s == null) {
            // -1 marks an unknown length, both for a missing value and, below, for text that
            // parseLong rejects, such as "abc", " 12" or a number past the long range.
            return -1;
        } else {
            try {
                return Long.parseLong(s);
            } catch (NumberFormatException e) {
                return -1;
            }
        }
    }
}
