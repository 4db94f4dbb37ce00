/*
 * Reads, builds and rewrites android.net.Uri values. parseUri, the query readers and
 * buildUriWithParams trap exceptions and return Uri.EMPTY or the caller's default.
 * hasSameHostAndScheme, removeQueryParam and hasQueryParam call Uri methods directly and let their
 * exceptions through. toQueryString reuses getQueryParamOrDefault for each value, and every method
 * first consults PatchProxy with the shared changeQuickRedirect.
 */
package com.meituan.retail.common.android.utils;

import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Collections;
import java.util.Map;
import java.util.Set;

public final class UriUtils {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static Uri parseUri(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, null,
                changeQuickRedirect, true, "ac5579a6d0952bcf67a0a3c3fc8d3b45", 4611686018427387904L)) {
            return (Uri)PatchProxy.accessDispatch(new Object[]{url}, null,
                    changeQuickRedirect, true, "ac5579a6d0952bcf67a0a3c3fc8d3b45");
        }
        // Uri.parse does not validate its input, so any non-null string gives a Uri; only a null
        // url, which makes Uri.parse throw, ends in Uri.EMPTY.
        try {
            return Uri.parse(url);
        } catch (Exception e) {
            return Uri.EMPTY;
        }
    }

    public static String getQueryParamOrDefault(Uri uri, String key, String defaultValue) {
        if (PatchProxy.isSupport(new Object[]{uri, key, defaultValue}, null,
                changeQuickRedirect, true, "ebce70861ef9f24c66edaf99a5a978ae", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{uri, key, defaultValue}, null,
                    changeQuickRedirect, true, "ebce70861ef9f24c66edaf99a5a978ae");
        }
        try {
            // getQueryParameter returns the decoded first value for the key; a null uri or an
            // opaque one such as mailto:x throws and maps to defaultValue, while ?a= yields an
            // empty string, not the default.
            String queryParameter = uri.getQueryParameter(key);
            return queryParameter == null ? defaultValue : queryParameter;
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static boolean getBooleanQueryParam(Uri uri, String key, boolean defaultValue) {
        if (PatchProxy.isSupport(new Object[]{uri, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null,
                changeQuickRedirect, true, "1f3d8b5d6ea1b09bd1de1a7d01dfe13a", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri, key, new Byte(defaultValue ? (byte) 1 : (byte) 0)}, null,
                    changeQuickRedirect, true, "1f3d8b5d6ea1b09bd1de1a7d01dfe13a")).booleanValue();
        }
        try {
            String queryParameter = uri.getQueryParameter(key);
            // Boolean.parseBoolean is true only for "true" in any letter case, so ?flag=1 or
            // ?flag=yes gives false, not defaultValue; defaultValue applies only when the key is
            // absent or the read fails.
            return queryParameter == null ? defaultValue : Boolean.parseBoolean(queryParameter);
        } catch (Exception e) {
            return defaultValue;
        }
    }

    public static String toQueryString(Uri uri) {
        if (PatchProxy.isSupport(new Object[]{uri}, null,
                changeQuickRedirect, true, "03b6062011fe3a9ce74b17703a498216", 4611686018427387904L)) {
            return (String)PatchProxy.accessDispatch(new Object[]{uri}, null,
                    changeQuickRedirect, true, "03b6062011fe3a9ce74b17703a498216");
        }
        Set<String> paramNames;
        try {
            // If listing the names fails, for example on an opaque uri, the set is empty and the
            // method returns an empty string.
            paramNames = CollectionUtils.nullToEmptySet(uri.getQueryParameterNames());
        } catch (Exception e) {
            paramNames = Collections.emptySet();
        }
        StringBuilder builder = new StringBuilder();
        // Each name is written once with its decoded first value and a trailing ampersand, so
        // ?b=2&a=1 becomes b=2&a=1& and a non-empty result always ends with the separator.
        for(String paramName : paramNames) {
            builder.append(paramName).append("=").append(getQueryParamOrDefault(uri,paramName, "")).
                    append("&");
        }
        return builder.toString();
    }

    @NonNull
    public static Uri buildUriWithParams(String url, Map<String, String> params) {
        if (PatchProxy.isSupport(new Object[]{url, params}, null,
                changeQuickRedirect, true, "10f8a07f7fca27e6f336f8255b71074f", 4611686018427387904L)) {
            return (Uri)PatchProxy.accessDispatch(new Object[]{url, params}, null,
                    changeQuickRedirect, true, "10f8a07f7fca27e6f336f8255b71074f");
        }
        try {
            // Parameters are appended to any query url already has, so an existing key is repeated
            // rather than replaced; null or empty keys are skipped.
            Uri.Builder builder = Uri.parse(url).buildUpon();
            Map<String, String> paramMap = CollectionUtils.nullToEmptyMap(params);
            for (String paramKey: paramMap.keySet()) {
                if(!TextUtils.isEmpty(paramKey)) {
                    builder.appendQueryParameter(paramKey, paramMap.get(paramKey));
                }
            }
            return builder.build();
        } catch (Exception e) {
            // A null url, or any failure while building, returns Uri.EMPTY, keeping the @NonNull
            // promise.
            return Uri.EMPTY;
        }
    }

    public static boolean hasSameHostAndScheme(@NonNull Uri redirectUri,@NonNull Uri originalUri) {
        if (PatchProxy.isSupport(new Object[]{redirectUri, originalUri}, null,
                changeQuickRedirect, true, "a7a86496ddce048497ef27a29d5afb69", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{redirectUri, originalUri}, null,
                    changeQuickRedirect, true, "a7a86496ddce048497ef27a29d5afb69")).booleanValue();
        }
        return TextUtils.equals(redirectUri.getHost(), originalUri.getHost()) && TextUtils.equals(redirectUri.getScheme(), originalUri.getScheme());
    }

    public static Uri removeQueryParam(Uri uri, String param) {
        if (PatchProxy.isSupport(new Object[]{uri, param}, null,
                changeQuickRedirect, true, "91710031c9d198b8e728f0239c44aa72", 4611686018427387904L)) {
            return (Uri)PatchProxy.accessDispatch(new Object[]{uri, param}, null,
                    changeQuickRedirect, true, "91710031c9d198b8e728f0239c44aa72");
        }
        Set<String> names = uri.getQueryParameterNames();
        // The query is cleared and rebuilt from the names in their original order, leaving out
        // param; a name that repeats keeps only its first value.
        Uri.Builder builder = uri.buildUpon().clearQuery();
        for(String name : names) {
            if(!TextUtils.equals(name, param))
                builder.appendQueryParameter(name, uri.getQueryParameter(name));
        }
        return builder.build();
    }

    public static boolean hasQueryParam(@NonNull Uri uri, String param) {
        if (PatchProxy.isSupport(new Object[]{uri, param}, null,
                changeQuickRedirect, true, "168bfbe5f0d0cfaa8bee00ebcfd4082e", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{uri, param}, null,
                    changeQuickRedirect, true, "168bfbe5f0d0cfaa8bee00ebcfd4082e")).booleanValue();
        }
        Set<String> names = uri.getQueryParameterNames();
        if (names == null) {
            return false;
        }
        // The match is by exact, case-sensitive decoded name, so ?Page=1 does not count as page.
        return names.contains(param);
    }

}
