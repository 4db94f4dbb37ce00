package com.dianping.nvnetwork.httpdns;

import java.util.ArrayList;
import java.util.List;

/**
 * The hosts that HTTP DNS resolves (lowercase), as the last config gave them.
 */
public final class HttpDnsHostList {

    private static volatile List<String> hosts = new ArrayList<>();

    private HttpDnsHostList() {
    }

    public static void setHosts(List<String> list) {
        hosts = new ArrayList<>(list);
    }

    public static boolean contains(String host) {
        return host != null && hosts.contains(host.toLowerCase());
    }
}
