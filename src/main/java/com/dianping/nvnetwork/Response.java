package com.dianping.nvnetwork;

import java.util.HashMap;

/**
 * A finished response of the network service, read by name: status code, headers and raw body.
 */
public class Response extends NVResponse {

    public Response(NVResponse from) {
        super(from.a(), from.g(), from.h(), from.c());
    }

    public int statusCode() {
        return a();
    }

    public HashMap<String, String> headers() {
        return c();
    }

    public byte[] rawData() {
        return h();
    }
}
