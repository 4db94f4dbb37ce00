// Stands in for the verification SDK's plugin settings (com.meituan.android.yoda.plugins.PluginConfig): the
// network-environment plugin the app installs at start and the verification server's address. The server here
// is the in-process stand-in in com.meituan.android.yoda.network.NetworkManager; the address defaults to
// localhost and is only a setting (system property "yoda.host"), so nothing reaches a real host.
package com.meituan.android.yoda.plugins;

import android.content.Context;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public final class PluginConfig {
    private static final PluginConfig INSTANCE = new PluginConfig();
    private static final NetEnvPlugin DEFAULT_ENV = new NetEnvPlugin() {
    };

    private final EnvConfig envConfig = new EnvConfig();
    private final List<String> notifyUrls = new ArrayList<>();
    private String host;
    private Context context;

    private PluginConfig() {
    }

    public static PluginConfig getInstance() {
        return INSTANCE;
    }

    public EnvConfig getEnvConfig() {
        return envConfig;
    }

    public NetEnvPlugin getNetEnvPlugin() {
        return envConfig.netEnvPlugin != null ? envConfig.netEnvPlugin : DEFAULT_ENV;
    }

    /** The host the app set, or null. */
    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    /** Default host for an environment index; one local address for all of them. */
    public String getDefaultHost(int index) {
        return System.getProperty("yoda.host", "http://localhost:8080/");
    }

    public String getHostUrl() {
        return TextUtils.isEmpty(host) ? getDefaultHost(0) : host;
    }

    public String getBaseUrl() {
        return getHostUrl();
    }

    /** The server asked the app to be told of a result at this URL; kept for whoever reads it. */
    public void handleNotifyUrl(String notifyUrl) {
        notifyUrls.add(notifyUrl);
    }

    public List<String> getNotifyUrls() {
        return notifyUrls;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context == null ? null : context.getApplicationContext();
    }

    public static final class EnvConfig {
        private NetEnvPlugin netEnvPlugin;

        public void setNetEnvPlugin(NetEnvPlugin plugin) {
            this.netEnvPlugin = plugin;
        }

        public NetEnvPlugin getNetEnvPlugin() {
            return netEnvPlugin;
        }
    }
}
