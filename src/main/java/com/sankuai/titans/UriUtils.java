/*
 * Rebuilds a URI as a string from its scheme, authority and path, keeping only the query
 * parameters named by KeepParamsConfig and dropping the other parameters and any fragment.
 * buildUrlWithParams gets that prefix from buildBaseUrl and then appends the kept parameters.
 */
package com.sankuai.titans;

import android.net.Uri;
import android.text.TextUtils;

import java.util.List;

public class UriUtils {
    public static String buildUrlWithParams(Uri uri) {
        if (uri == null) {
            return "";
        }
        //当url含有这些参数时，不要去掉这些参数。
        List<String> filterParams = KeepParamsConfig.getInstance().getKeepParams();
        String params = "";
        StringBuilder urlBuilder = new StringBuilder();
        urlBuilder.append(buildBaseUrl(uri));
        // Opaque URIs and an empty keep list get no query at all.
        if (uri.isHierarchical() && filterParams.size() > 0) {
            StringBuilder builder = new StringBuilder();
            for (int i = 0; i < filterParams.size(); i++) {
                String filterParamName = filterParams.get(i);
                String filterParamValue = uri.getQueryParameter(filterParamName);
                if (!TextUtils.isEmpty(filterParamValue)) {
                    builder.append(filterParamName)
                            .append("=")
                            .append(filterParamValue)
                            .append("&");
                }
            }
            if (builder.length() > 0) {
                // Removes the trailing '&' left by the last appended pair.
                builder.deleteCharAt(builder.length() - 1);
            }
            params = builder.toString();
        }
        if (params.length() > 0) {
            urlBuilder.append("?").append(params);
        }
        return urlBuilder.toString();
    }

    /**
     * 拼接url的http和path部分
     */
    public static String buildBaseUrl(Uri uri) {
        if (uri == null) {
            return "";
        }
        StringBuilder builder = new StringBuilder();
        final String scheme = uri.getScheme();
        if (scheme != null) {
            builder.append(scheme);
            builder.append(':');
        }
        // Opaque URIs such as mailto:x@y have no authority or path, so the encoded scheme-specific
        // part follows the colon directly.
        if (uri.isOpaque()) {
            builder.append(uri.getEncodedSchemeSpecificPart());
        } else {
            final String authority = uri.getEncodedAuthority();
            if (authority != null) {
                builder.append("//").append(authority);
            }
            final String path = uri.getEncodedPath();
            if (path != null) {
                builder.append(path);
            }
        }
        return builder.toString();
    }
}
