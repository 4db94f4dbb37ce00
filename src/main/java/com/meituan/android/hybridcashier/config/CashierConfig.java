/*
 * Holds the Horn cache key and starts the config fetch. uploadEnvironment sends the order source
 * and network type to Horn, and Horn answers through HornConfigListener, which calls the static
 * applyConfig. applyConfig passes only successful, non-empty results to CashierConfigManager2
 * under a lock on this class. The static getters either read the host's NeoConfigProvider, with
 * fallbacks when none is set, or delegate to CashierConfigManager.
 */
package com.meituan.android.hybridcashier.config;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.horn.HornManager;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.hybridcashier.CashierStats;

import java.util.HashMap;
import java.util.Map;

public class CashierConfig {

    /**
     * Key under which Horn fetches and caches the cashier configuration. It is fixed in the
     * private constructor of the single instance.
     */
    private String cacheKey;

    private CashierConfig() {
        cacheKey = "hybrid_cashier_configurations";
    }

    public void uploadEnvironment(Context context) {

        CashierStats.reportPageEvent("b_pay_iybxkjn3_mv", this, null);

        // Only two entries are put, so a capacity of 8 holds them without resizing.
        Map<String, Object> argument = new HashMap<>(8);
        argument.put("hybrid_user_id", CashierConfigManager.getNeoOrderSource());
        argument.put("hybrid_net_type", AppUtil.getNetWorkType(context));
        HornManager.fetchConfigWithParams(cacheKey, HornConfigListener.getInstance(), argument);
    }

    public static void applyConfig(boolean success, String config) {
        if (success && !TextUtils.isEmpty(config)) {
            // The class lock keeps concurrent Horn callbacks from entering
            // CashierConfigManager2.applyConfig at the same time.
            synchronized (CashierConfig.class) {
                CashierConfigManager2.getInstance().applyConfig(config);
            }
        }
    }

    // What the cashier page's URL and requests carry about the app, the user and the device: the
    // values the host's NeoConfigProvider gives at the time of the call.

    private static com.meituan.android.neohybrid.NeoConfigProvider provider() {
        // Read again on every call, so each getter sees a provider the host sets or replaces
        // later.
        return com.meituan.android.neohybrid.NeoHybridSdk.getProvider();
    }

    public static String getAppName() {
        return provider() == null ? null : provider().getAppName();
    }

    public static String getAppVersion() {
        return provider() == null ? null : provider().getAppVersion();
    }

    /**
     * Without a provider the version code is 0 and the platform is "android", while the other
     * string getters return null.
     */
    public static int getVersionCode() {
        return provider() == null ? 0 : provider().getAppVersionCode();
    }

    public static String getUuid() {
        return provider() == null ? null : provider().getUuid();
    }

    public static android.location.Location getLocation() {
        return provider() == null ? null : provider().getLocation();
    }

    public static String getCityId() {
        return provider() == null ? null : provider().getCityId();
    }

    public static String getChannel() {
        return provider() == null ? null : provider().getChannel();
    }

    public static String getPlatform() {
        return provider() == null ? "android" : provider().getPlatform();
    }

    public static String getOsVersion() {
        return provider() == null ? null : provider().getOsVersion();
    }

    public static String getDeviceId() {
        return provider() == null ? null : provider().getDeviceId();
    }

    public static String getToken() {
        return provider() == null ? null : provider().getUserToken();
    }

    public static String getCampaign() {
        return provider() == null ? null : provider().getCampaign();
    }

    /** The host the hybrid pages load from. */
    public static String getBaseUrl() {
        return com.meituan.android.neohybrid.NeoHybridSdk.getBaseUrl();
    }

    /** The version of the cashier page, taken from its path. */
    public static String getHybridVersion() {
        return CashierConfigManager.getVersion();
    }

    /** The page path of a debug build of the cashier, or null outside debug mode. */
    public static String getBetaPath() {
        // A debug URL set while debug mode is off is never exposed.
        return CashierConfigManager.isDebugMode() ? CashierConfigManager.getDebugUrl() : null;
    }

    public static int getOfflineStatus() {
        return CashierConfigManager.getOfflineStatus();
    }

    public static boolean isOfflineEnabled() {
        return CashierConfigManager.isOfflineEnabled();
    }

    public static boolean isSharkEnabled() {
        return CashierConfigManager.isSharkEnabled();
    }

    public static CashierConfig getInstance() {
        return InstanceHolder.getInstance();
    }

    /**
     * The holder class creates the singleton lazily on first getInstance().
     */
    public static class InstanceHolder {
        private static final CashierConfig INSTANCE = new CashierConfig();

        public static CashierConfig getInstance() {
            return INSTANCE;
        }
    }

}
