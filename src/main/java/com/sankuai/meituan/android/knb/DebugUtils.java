package com.sankuai.meituan.android.knb;

import java.util.Set;

/**
 * The web container's host information and allowed hosts and schemes.
 */
public final class DebugUtils {

    private static KnbInfo knbInfo;

    private DebugUtils() {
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
