// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;

/** Builds in-memory request bodies. */
public final class RequestBodyBuilder {
    private RequestBodyBuilder() {
    }

    /** A body over the given bytes (null means empty) with the given content type (may be null). */
    public static RequestBody build(byte[] data, final String contentType) {
        final byte[] bytes = data == null ? new byte[0] : data;
        return new RequestBody() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return bytes.length;
            }

            @Override
            public void writeTo(OutputStream out) throws IOException {
                out.write(bytes);
            }
        };
    }
}
