package com.dianping.nvnetwork;

import java.util.HashMap;

/**
 * A response of the network service: status code (a), success (g), body bytes (h), headers (c)
 * and the result code an interceptor decoded from the body (b); k() copies it into a builder.
 */
public class NVResponse {

    private final int code;
    private final boolean success;
    private final byte[] body;
    private final HashMap<String, String> headers;
    private int resultCode;

    public NVResponse(int code, boolean success, byte[] body, HashMap<String, String> headers) {
        this.code = code;
        this.success = success;
        this.body = body;
        this.headers = headers == null ? new HashMap<String, String>() : headers;
    }

    public int a() {
        return code;
    }

    public boolean g() {
        return success;
    }

    public byte[] h() {
        return body;
    }

    public HashMap<String, String> c() {
        return headers;
    }

    /** The result code decoded from the body; the HTTP status code (a) stays as it came. */
    public int b() {
        return resultCode;
    }

    public a k() {
        return new a(this);
    }

    /**
     * Builds a response from another with some parts changed.
     */
    public static class a {
        private int code;
        private boolean success;
        private byte[] body;
        private HashMap<String, String> headers;
        private int resultCode;

        public a(NVResponse from) {
            this.resultCode = from.resultCode;
            this.code = from.code;
            this.success = from.success;
            this.body = from.body;
            this.headers = new HashMap<>(from.headers);
        }

        /** The result code decoded from the body. */
        public a a(int resultCode) {
            this.resultCode = resultCode;
            return this;
        }

        public NVResponse a() {
            NVResponse response = new NVResponse(code, success, body, headers);
            response.resultCode = resultCode;
            return response;
        }
    }
}
