// Stands in for the retail network layer's multipart file part (its request package is not in the
// tree): a file's name and content, sent as one part of a multipart request.
package com.meituan.retail.android.network.core.request;

import com.sankuai.meituan.retrofit2.RequestBody;

import java.io.IOException;
import java.io.OutputStream;

public final class FilePart extends RequestBody {
    private final String name;
    private final String fileName;
    private final RequestBody body;

    private FilePart(String name, String fileName, RequestBody body) {
        this.name = name;
        this.fileName = fileName;
        this.body = body;
    }

    public static FilePart create(String name, String fileName, RequestBody body) {
        return new FilePart(name, fileName, body);
    }

    public String getName() {
        return name;
    }

    public String getFileName() {
        return fileName;
    }

    @Override
    public String contentType() {
        return body.contentType();
    }

    @Override
    public long contentLength() {
        return body.contentLength();
    }

    @Override
    public void writeTo(OutputStream out) throws IOException {
        body.writeTo(out);
    }
}
