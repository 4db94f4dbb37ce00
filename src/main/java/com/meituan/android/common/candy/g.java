package com.meituan.android.common.candy;

import android.content.Context;

import java.net.URI;
import java.util.Map;

/**
 * Short-named entry points of {@link CandyUtils} used by the app's network interceptors. The
 * overloads without a version sign with Ver1_0 and no filter.
 */
public class g {

    /** POST */
    public static URI a(Context context, URI uri, byte[] body, String userAgent, String contentType,
                        Map<String, String> outHeaders, Map<String, String> requestHeaders) {
        return CandyUtils.candyProcessorPost(context, uri, body, userAgent, contentType, outHeaders, requestHeaders, CandyVersion.Ver1_0, null);
    }

    /** GET */
    public static URI a(Context context, URI uri, String userAgent, String contentType, Map<String, String> outHeaders) {
        return CandyUtils.candyProcessorGet(context, uri, userAgent, contentType, outHeaders, CandyVersion.Ver1_0, null);
    }

    /** Other methods */
    public static URI a(Context context, URI uri, byte[] body, String userAgent, String contentType,
                        Map<String, String> outHeaders, String method, Map<String, String> requestHeaders) {
        return CandyUtils.candyProcessorOther(context, uri, body, userAgent, contentType, outHeaders, method, requestHeaders, CandyVersion.Ver1_0, null);
    }

    public static URI a(Context context, URI uri, byte[] body, String userAgent, String contentType,
                        Map<String, String> outHeaders, Map<String, String> requestHeaders,
                        CandyVersion version, IWhiteListFilter filter) {
        return CandyUtils.candyProcessorPost(context, uri, body, userAgent, contentType, outHeaders, requestHeaders, version, filter);
    }

    public static URI a(Context context, URI uri, String userAgent, String contentType, Map<String, String> outHeaders,
                        CandyVersion version, IWhiteListFilter filter) {
        return CandyUtils.candyProcessorGet(context, uri, userAgent, contentType, outHeaders, version, filter);
    }

    public static URI a(Context context, URI uri, byte[] body, String userAgent, String contentType,
                        Map<String, String> outHeaders, String method, Map<String, String> requestHeaders,
                        CandyVersion version, IWhiteListFilter filter) {
        return CandyUtils.candyProcessorOther(context, uri, body, userAgent, contentType, outHeaders, method, requestHeaders, version, filter);
    }
}
