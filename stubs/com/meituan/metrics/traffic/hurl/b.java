// Stands in for the maker's metrics SDK traffic hook for HttpURLConnection: the connection is
// noted (its url) for the traffic report and handed back unchanged.
package com.meituan.metrics.traffic.hurl;

import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class b {

    private static final List<String> URLS = Collections.synchronizedList(new ArrayList<String>());

    private b() {
    }

    public static URLConnection a(URLConnection connection) {
        if (connection != null && connection.getURL() != null) {
            URLS.add(connection.getURL().toString());
        }
        return connection;
    }

    public static List<String> getUrls() {
        return new ArrayList<>(URLS);
    }
}
