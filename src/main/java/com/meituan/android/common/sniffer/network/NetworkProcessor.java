package com.meituan.android.common.sniffer.network;

import com.meituan.android.common.sniffer.ConfigManager;
import com.meituan.android.common.sniffer.bean.MonitorConfig;

import java.nio.charset.Charset;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps the last exchange of each url that an http command of the sniffer configuration watches.
 * A request is watched when its url starts with a configured url.
 */
public final class NetworkProcessor {
    private static final Charset UTF_8 = Charset.forName("UTF-8");
    private static final Map<String, NetworkInfo> infos = new ConcurrentHashMap<>();

    private NetworkProcessor() {
    }

    /**
     * @param hashCode the interceptor asking
     */
    public static boolean isNeedUrl(String url, int hashCode) {
        return watchedUrl(url) != null;
    }

    public static void addNetworkInfo(String url, int code, byte[] request, String response) {
        String watched = watchedUrl(url);
        if (watched == null) {
            return;
        }
        NetworkInfo info = new NetworkInfo();
        info.url = url;
        info.code = code;
        info.request = request != null ? new String(request, UTF_8) : null;
        info.response = response;
        info.time = System.currentTimeMillis();
        infos.put(watched, info);
    }

    public static NetworkInfo getNetworkInfo(String url) {
        return url == null ? null : infos.get(url);
    }

    private static String watchedUrl(String url) {
        Map<String, MonitorConfig.Command> commands = ConfigManager.getHttpCommandMap();
        if (url == null || commands == null || !ConfigManager.isEnabled()) {
            return null;
        }
        for (MonitorConfig.Command command : commands.values()) {
            if (command instanceof MonitorConfig.HttpCommand && ((MonitorConfig.HttpCommand) command).urls != null) {
                for (String watched : ((MonitorConfig.HttpCommand) command).urls) {
                    if (watched != null && url.startsWith(watched)) {
                        return watched;
                    }
                }
            }
        }
        return null;
    }
}
