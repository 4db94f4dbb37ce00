/*
 * Describes an outgoing request by URI parts, URL forms, HTTP method, headers, body, content,
 * token and CandyVersion; AbstractCandyRequest derives most URI getters from one built URI.
 */
package com.meituan.android.common.candy;

import java.net.URI;
import java.util.Map;

public interface CandyRequest {

    public URI getUri();

    public String getScheme();

    public String getHost();

    public int getPort();

    public String getRawPath();

    public String getUrlString();

    public String getFullUrl();

    public CandyVersion getVersion();

    public String getMethod();

    public Map<String, String> getHeaders();

    public byte[] getBody();

    public String getContent();

    public String getToken();

}
