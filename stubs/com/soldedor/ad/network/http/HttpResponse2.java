// Stands in for the ad SDK's HTTP response: status code and body bytes.
package com.soldedor.ad.network.http;

import java.nio.charset.StandardCharsets;

public class HttpResponse2 {
    private final int statusCode;
    private final byte[] body;

    public HttpResponse2(int statusCode, byte[] body) {
        this.statusCode = statusCode;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public byte[] getBytes() {
        return body;
    }

    public String getBody() {
        return body == null ? null : new String(body, StandardCharsets.UTF_8);
    }
}
