// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.nio.charset.Charset;

/** An application/x-www-form-urlencoded body. */
public final class FormBody extends RequestBody {
    private final byte[] bytes;

    private FormBody(String encoded) {
        this.bytes = encoded.getBytes(Charset.forName("UTF-8"));
    }

    @Override
    public String contentType() {
        return "application/x-www-form-urlencoded";
    }

    @Override
    public long contentLength() {
        return bytes.length;
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        out.write(bytes);
    }

    public static final class Builder {
        private final StringBuilder sb = new StringBuilder();

        public Builder add(String name, String value) {
            return addEncoded(encode(name), encode(value));
        }

        public Builder addEncoded(String name, String value) {
            if (sb.length() > 0) sb.append('&');
            sb.append(name).append('=').append(value);
            return this;
        }

        public FormBody build() {
            return new FormBody(sb.toString());
        }

        private static String encode(String s) {
            try {
                return URLEncoder.encode(s == null ? "" : s, "UTF-8");
            } catch (UnsupportedEncodingException e) {
                throw new AssertionError(e);
            }
        }
    }
}
