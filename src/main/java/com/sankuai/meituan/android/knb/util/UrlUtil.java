package com.sankuai.meituan.android.knb.util;

/**
 * A url's parts as the service worker rules match them: the url without its query and fragment,
 * and the last path segment's file name.
 */
public final class UrlUtil {

    private UrlUtil() {
    }

    public static String removeQuery(String url) {
        if (url == null) {
            return null;
        }
        int end = url.length();
        int query = url.indexOf('?');
        int fragment = url.indexOf('#');
        if (query >= 0) {
            end = query;
        }
        if (fragment >= 0 && fragment < end) {
            end = fragment;
        }
        return url.substring(0, end);
    }

    public static String getFileName(String url) {
        String path = removeQuery(url);
        if (path == null) {
            return null;
        }
        return path.substring(path.lastIndexOf('/') + 1);
    }
}
