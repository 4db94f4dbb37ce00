// Stands in for the web container adapter's user-agent holder (KNB/Titans adapter).
package com.dianping.titansadapter;

/**
 * The user agent the container's pages load with: the one its page's web view was made with,
 * else the platform's default.
 */
public final class UserAgentUtils {

    private static volatile String userAgent;

    private UserAgentUtils() {
    }

    public static void setUserAgent(String ua) {
        userAgent = ua;
    }

    public static String getUserAgent() {
        String ua = userAgent;
        return ua != null ? ua : System.getProperty("http.agent");
    }
}
