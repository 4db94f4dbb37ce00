package com.sankuai.meituan.android.knb;

import android.net.Uri;

import com.dianping.titans.service.DebugFlags;

import java.util.Set;

/**
 * The web container's host information and allowed hosts and schemes.
 */
public final class DebugUtils {

    private static KnbInfo knbInfo;
    private static WhiteListProvider whiteListProvider;
    private static final DebugUtils INSTANCE = new DebugUtils();

    private DebugUtils() {
    }

    public static DebugUtils getInstance() {
        return INSTANCE;
    }

    /** The device's id the container runs with, null before the app told it. */
    public String getUuid() {
        return knbInfo == null ? null : knbInfo.getDeviceId();
    }

    /** The container's debug switch. */
    public static boolean isDebug() {
        return DebugFlags.enabled;
    }

    public static void setWhiteListProvider(WhiteListProvider provider) {
        whiteListProvider = provider;
    }

    /** A url whose host (or a parent domain of it) is on the host white list. */
    public static boolean isTrustedUrl(String url) {
        String host = url == null ? null : Uri.parse(url).getHost();
        Set<String> hosts = whiteListProvider == null ? null : whiteListProvider.getHostWhiteList();
        if (host == null || hosts == null) {
            return false;
        }
        host = host.toLowerCase();
        for (String allowed : hosts) {
            String a = allowed == null ? "" : allowed.toLowerCase();
            if (!a.isEmpty() && (host.equals(a) || host.endsWith(a.startsWith(".") ? a : "." + a))) {
                return true;
            }
        }
        return false;
    }

    /** A web url (http or https), which the page loads itself. */
    public static boolean isInternalUrl(String url) {
        String scheme = url == null ? null : Uri.parse(url).getScheme();
        return "http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme);
    }

    public static KnbInfo getKnbInfo() {
        return knbInfo;
    }

    public static void setKnbInfo(KnbInfo info) {
        knbInfo = info;
    }

    /**
     * Who the web container runs for: user, channel and device.
     */
    public interface KnbInfo {
        String getUserId();

        String getChannel();

        String getDeviceId();
    }

    /**
     * The hosts and schemes pages may be opened from and may open.
     */
    public interface WhiteListProvider {
        Set<String> getHostWhiteList();

        Set<String> getSchemeWhiteList();
    }
}
