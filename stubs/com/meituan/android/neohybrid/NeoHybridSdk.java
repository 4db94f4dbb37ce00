// Stand-in for the hybrid SDK host (package neohybrid, absent from the tree; the hybrid web runtime
// itself can't run here): it keeps the host's configuration provider, the debug switch, the
// application and the pages the user saw last, and the environment of the running hybrid pages.
package com.meituan.android.neohybrid;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.location.Location;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class NeoHybridSdk {
    private static final NeoHybridSdk INSTANCE = new NeoHybridSdk();
    private static final Monitor MONITOR = new Monitor();
    private static volatile NeoConfigProvider provider;
    private static volatile boolean debug;
    private static volatile Application application;
    private static volatile Environment environment;
    private static volatile String currentPage;
    private static volatile String lastResumedPage;
    private volatile boolean debugConfigCleared;

    private NeoHybridSdk() {
    }

    public static NeoHybridSdk getInstance() {
        return INSTANCE;
    }

    /** The host's configuration; hybrid pages have an environment (are ready) from then on. */
    public static synchronized void setConfigProvider(NeoConfigProvider configProvider) {
        provider = configProvider;
        if (configProvider != null && environment == null) {
            environment = new Environment();
        }
    }

    public static NeoConfigProvider getProvider() {
        return provider;
    }

    public static boolean isDebug() {
        return debug;
    }

    public static void setDebugMode(boolean debugMode) {
        debug = debugMode;
    }

    /** Drops the debug-only page settings (mock data, debug hosts of single pages). */
    public void clearDebugConfig() {
        debugConfigCleared = true;
    }

    public boolean isDebugConfigCleared() {
        return debugConfigCleared;
    }

    /** Keeps the application and follows which page is in front. */
    public static synchronized void init(Context context) {
        if (context == null || application != null) {
            return;
        }
        Context app = context.getApplicationContext();
        if (!(app instanceof Application)) {
            return;
        }
        application = (Application) app;
        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            public void onActivityCreated(Activity a, Bundle b) {
            }

            public void onActivityStarted(Activity a) {
            }

            public void onActivityResumed(Activity a) {
                currentPage = a.getClass().getName();
                lastResumedPage = currentPage;
            }

            public void onActivityPaused(Activity a) {
                if (TextUtils.equals(currentPage, a.getClass().getName())) {
                    currentPage = null;
                }
            }

            public void onActivityStopped(Activity a) {
            }

            public void onActivitySaveInstanceState(Activity a, Bundle b) {
            }

            public void onActivityDestroyed(Activity a) {
            }
        });
    }

    public static Application getApplication() {
        return application;
    }

    /** The page in front now, or null. */
    public static String getCurrentPage() {
        return currentPage;
    }

    /** The page the user last saw in front (it stays after that page went away). */
    public static String getLastResumedPage() {
        return lastResumedPage;
    }

    private static volatile boolean active;

    /** Hybrid pages are switched on (a config turned them on). */
    public static void activate() {
        active = true;
    }

    public static boolean isActive() {
        return active;
    }

    public static Environment getEnvironment() {
        return environment;
    }

    /**
     * The host hybrid pages load from: the host's debug host when it names one, else the pay host
     * the app is configured with.
     */
    public static String getBaseUrl() {
        NeoConfigProvider p = provider;
        String debugHost = p == null ? null : p.getDebugHost();
        String host = !TextUtils.isEmpty(debugHost) ? debugHost
                : com.meituan.android.paycommon.lib.config.PayConfig.getInstance().getBaseUrl();
        // Callers append "/path" to it.
        while (host != null && host.endsWith("/")) {
            host = host.substring(0, host.length() - 1);
        }
        return host;
    }

    /** Whether hybrid pages run on the old SDK: this SDK is the one in use. */
    public static boolean useOldSdk() {
        return false;
    }

    public static Monitor getMonitor() {
        return MONITOR;
    }

    /** The hybrid pages' environment: the host's values, read when asked, and the page's order. */
    public static final class Environment {
        private String payToken;
        private String source;
        private String scene;
        private String orderSource;
        private String orderId;
        private String requestId;
        private String bizType;
        private String extra;
        private int status;

        public String getUserToken() {
            return provider == null ? null : provider.getUserToken();
        }

        public String getDeviceId() {
            return provider == null ? null : provider.getDeviceId();
        }

        public Location getLocation() {
            return provider == null ? null : provider.getLocation();
        }

        public String getChannel() {
            return provider == null ? null : provider.getChannel();
        }

        public String getPayToken() {
            return payToken;
        }

        public String getSource() {
            return source;
        }

        public String getScene() {
            return scene;
        }

        public String getOrderSource() {
            return orderSource;
        }

        public String getOrderId() {
            return orderId;
        }

        public String getRequestId() {
            return requestId;
        }

        public int getStatus() {
            return status;
        }

        public String getBizType() {
            return bizType;
        }

        public String getExtra() {
            return extra;
        }

        /** The order a hybrid page works on. */
        public void setOrder(String orderId, String payToken, String orderSource) {
            this.orderId = orderId;
            this.payToken = payToken;
            this.orderSource = orderSource;
        }
    }

    /** Monitored commands (CAT), kept in memory instead of being sent to the monitoring server. */
    public static final class Monitor {
        private final List<String> commands = Collections.synchronizedList(new ArrayList<String>());

        public void reportCommand(long time, String command, int network, int tunnel, int code, int requestBytes,
                int responseBytes, int responseTime, String extra) {
            commands.add(command + " code=" + code + (extra == null ? "" : " " + extra));
        }

        public List<String> getCommands() {
            synchronized (commands) {
                return new ArrayList<>(commands);
            }
        }
    }
}
