// Stand-in for the maker's Retrofit fork (com.sankuai.meituan.retrofit2): a small working replacement over OkHttp and Gson.
package com.sankuai.meituan.retrofit2;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

/** A multipart/form-data body. */
public final class MultipartBody extends RequestBody {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private final String boundary;
    private final List<Part> parts;

    private MultipartBody(String boundary, List<Part> parts) {
        this.boundary = boundary;
        this.parts = Collections.unmodifiableList(new ArrayList<>(parts));
    }

    @Override
    public String contentType() {
        return "multipart/form-data; boundary=" + boundary;
    }

    @Override
    public long contentLength() {
        long total = 0;
        for (Part p : parts) {
            long len = p.body.contentLength();
            if (len < 0) return -1;
            total += head(p).length + len + 2;
        }
        return total + ("--" + boundary + "--\r\n").length();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        for (Part p : parts) {
            out.write(head(p));
            p.body.writeTo(out);
            out.write(new byte[]{'\r', '\n'});
        }
        out.write(("--" + boundary + "--\r\n").getBytes(UTF_8));
    }

    private byte[] head(Part p) {
        StringBuilder sb = new StringBuilder("--").append(boundary).append("\r\n");
        for (Header h : p.headers) sb.append(h.getName()).append(": ").append(h.getValue()).append("\r\n");
        String type = p.body.contentType();
        if (type != null) sb.append("Content-Type: ").append(type).append("\r\n");
        return sb.append("\r\n").toString().getBytes(UTF_8);
    }

    /** One part: its own headers (Content-Type comes from the body) and body. */
    public static final class Part {
        final List<Header> headers;
        final RequestBody body;

        private Part(List<Header> headers, RequestBody body) {
            if (body == null) throw new NullPointerException("body == null");
            this.headers = headers;
            this.body = body;
        }

        public static Part create(List<Header> headers, RequestBody body) {
            return new Part(headers == null ? Collections.<Header>emptyList() : headers, body);
        }

        public static Part createFormData(String name, String filename, RequestBody body) {
            StringBuilder d = new StringBuilder("form-data; name=").append(quote(name));
            if (filename != null) d.append("; filename=").append(quote(filename));
            return create(Collections.singletonList(new Header("Content-Disposition", d.toString())), body);
        }

        private static String quote(String s) {
            return '"' + s.replace("\r", "%0D").replace("\n", "%0A").replace("\"", "%22") + '"';
        }
    }

    public static final class Builder {
        private final List<Part> parts = new ArrayList<>();
        private final String boundary = UUID.randomUUID().toString();

        public Builder addPart(Part part) {
            parts.add(part);
            return this;
        }

        public MultipartBody build() {
            if (parts.isEmpty()) throw new IllegalStateException("Multipart body must have at least one part.");
            return new MultipartBody(boundary, parts);
        }
    }
}
