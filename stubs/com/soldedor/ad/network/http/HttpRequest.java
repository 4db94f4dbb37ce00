// Stands in for the ad SDK's HTTP request (the ad SDK's network layer is not in the tree).
package com.soldedor.ad.network.http;

public class HttpRequest {
    private String url;
    private String method = "GET";

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getMethod() {
        return method;
    }
}
