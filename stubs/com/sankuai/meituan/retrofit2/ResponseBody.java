// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;

/**
 * A response body read through {@link #source()}. {@link #string()} and {@link #bytes()} read it to
 * the end and close it; their I/O failures surface as unchecked exceptions.
 */
public abstract class ResponseBody implements Closeable {
    public abstract String contentType();

    public abstract long contentLength();

    public abstract InputStream source();

    @Override
    public void close() {
        try {
            InputStream in = source();
            if (in != null) in.close();
        } catch (IOException ignored) {
        }
    }

    public final byte[] bytes() {
        try {
            InputStream in = source();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            if (in != null) {
                byte[] buf = new byte[8192];
                for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
            }
            return out.toByteArray();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            close();
        }
    }

    public final String string() {
        return new String(bytes(), charset(contentType()));
    }

    /** The charset named in a content type, or UTF-8. */
    static Charset charset(String contentType) {
        if (contentType != null) {
            for (String param : contentType.split(";")) {
                String p = param.trim();
                if (p.regionMatches(true, 0, "charset=", 0, 8)) {
                    try {
                        return Charset.forName(p.substring(8).replace("\"", "").trim());
                    } catch (RuntimeException ignored) {
                    }
                }
            }
        }
        return Charset.forName("UTF-8");
    }

    /** An in-memory body; used to buffer error bodies and non-streaming ResponseBody results. */
    static ResponseBody create(final String contentType, final byte[] data) {
        final InputStream in = new ByteArrayInputStream(data);
        return new ResponseBody() {
            @Override
            public String contentType() {
                return contentType;
            }

            @Override
            public long contentLength() {
                return data.length;
            }

            @Override
            public InputStream source() {
                return in;
            }
        };
    }
}
