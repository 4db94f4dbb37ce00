// Stands in for the ad SDK's network manager: one HTTP client, and the forward rules (URL prefix
// to URL prefix) that its debug settings use to point requests at another server.
package com.soldedor.ad.network;

import com.soldedor.ad.network.http.HttpClient;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class NetworkManager {
    private static final NetworkManager INSTANCE = new NetworkManager();
    private final HttpClient httpClient = new HttpClient();
    private final Map<String, String> forwardRules = new ConcurrentHashMap<>();

    public static NetworkManager getInstance() {
        return INSTANCE;
    }

    public HttpClient getHttpClient() {
        return httpClient;
    }

    /** Requests whose URL starts with from go to to instead. */
    public void setForwardRule(String from, String to) {
        forwardRules.put(from, to);
    }

    public String forward(String url) {
        for (Map.Entry<String, String> rule : forwardRules.entrySet()) {
            if (url.startsWith(rule.getKey())) {
                return rule.getValue() + url.substring(rule.getKey().length());
            }
        }
        return url;
    }
}
