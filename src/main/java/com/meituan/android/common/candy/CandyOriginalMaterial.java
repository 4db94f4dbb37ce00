package com.meituan.android.common.candy;

import java.net.URI;
import java.util.Map;

/**
 * The parts of one outgoing request that the signature is computed from.
 */
public interface CandyOriginalMaterial {
    URI getFinalUri();

    String getUserAgent();

    String getScheme();

    String getUser();

    String getPassword();

    String getHost();

    int getPort();

    String getPath();

    byte[] getBody();

    String getMethod();

    Map<String, String> getHeaders();

    String getContentType();

    CandyVersion getVersion();
}
