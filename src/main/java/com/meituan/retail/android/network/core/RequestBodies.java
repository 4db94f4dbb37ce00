package com.meituan.retail.android.network.core;

import com.sankuai.meituan.retrofit2.RequestBody;
import com.sankuai.meituan.retrofit2.RequestBodyBuilder;

/**
 * Request bodies of the retail network layer.
 */
public final class RequestBodies {

    private RequestBodies() {
    }

    /** A body of these bytes with this content type. */
    public static RequestBody create(byte[] bytes, String contentType) {
        return RequestBodyBuilder.build(bytes, contentType);
    }
}
