/*
 * Holds the hybrid cashier's remote configuration in one process-wide instance and answers switch
 * queries about it through static methods. setConfig stores a HybridCashierConfig and caches its
 * capture options, Neo configurations and web-load options beside it, then derives a version
 * string from the configured H5 path. Every static getter reads these through getInstance(), so
 * answers reflect the last non-null config set. The gates build on one another: page and merchant
 * checks require the global switch, the global switch requires the Neo SDK environment, and page
 * availability also requires the offline package check. The class also builds cashier URLs, looks
 * up the offline package, reports page and config events through CashierStats, and exposes
 * NeoHybridSdk environment values, with most methods first offering the call to PatchProxy.
 */
package com.meituan.android.hybridcashier.config;

import android.content.Context;
import android.location.Location;
import android.text.TextUtils;

import com.dianping.titans.offline.OfflinePackageManager;
import com.dianping.titans.offline.entity.ResourceItem;
import com.meituan.android.hybridcashier.CashierStats;
import com.meituan.android.hybridcashier.config.bean.CaptureOptions;
import com.meituan.android.hybridcashier.config.bean.HybridCashierConfig;
import com.meituan.android.hybridcashier.config.bean.NeoConfigurations;
import com.meituan.android.hybridcashier.config.bean.WebLoadOptions;
import com.meituan.android.neohybrid.NeoHybridSdk;
import com.meituan.android.neohybrid.report.ReportBuilder;
import com.meituan.android.neohybrid.util.CollectionUtils;
import com.meituan.android.neohybrid.util.gson.GsonProvider;
import com.meituan.android.paybase.login.LoginCallback;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.io.File;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 支付链路配置管理中心
 */
public final class CashierConfigManager {
    /**
     * Passed to each PatchProxy call. A method runs its own body whenever PatchProxy.isSupport
     * returns false.
     */
    public static ChangeQuickRedirect patchRedirect;
    /**
     * Set by updateVersion from the H5 path. It stays null until setConfig or updateVersion first
     * runs, and afterwards holds either a dotted number or "unknown".
     */
    private String version;
    private HybridCashierConfig config; // 全局配置项
    private NeoConfigurations neoConfigurations; // 组合配置项
    private WebLoadOptions webLoadOptions; // web容器相关配置
    private CaptureOptions captureOptions; // 截图相关配置

    /**
     * Private, so the instance held by InstanceHolder is the only one and all state lives on it.
     */
    private CashierConfigManager() {
    }

    /**
     * 设置全局配置项
     */
    public void setConfig(HybridCashierConfig config) {
        // When PatchProxy reports a registered replacement for this method, the call and its
        // arguments go there and the body below is skipped. The same guard opens most methods in
        // this class.
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, "47c500966af61fa09b5f6bd18d2aea33", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, "47c500966af61fa09b5f6bd18d2aea33");
            return;
        }
        // A null config is ignored, so the previous config and its cached sub-options stay in
        // force rather than being cleared.
        if (config != null) {
            this.config = config;
            // The three sub-option fields are refreshed together from the new config, so they
            // never mix values from two configs. webLoadOptions is null whenever neoConfigurations
            // is.
            this.captureOptions = config.getCaptureOptions();
            this.neoConfigurations = config.getNeoConfigurations();
            this.webLoadOptions = this.neoConfigurations == null ? null : this.neoConfigurations.getWebLoadOptions();
            // This call must come after this.config is assigned. updateVersion reads the path
            // through getHybridCashierPath2, which reads getInstance().config, and that is this
            // same singleton.
            updateVersion();
        }
    }

    public void updateVersion() {
        if (PatchProxy.isSupport(new Object[0], this, patchRedirect, false, "6310ed426f9e633714f9c47f65feba47", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, patchRedirect, false, "6310ed426f9e633714f9c47f65feba47");
        } else {
            // Public, so the version can be recomputed without a new config. With no config, or
            // with an empty path, version becomes "unknown".
            this.version = extractVersion(getHybridCashierPath2());
        }
    }

    /**
     * 获取收银台配置项单例对象
     *
     * @return CashierConfigManager
     */
    public static CashierConfigManager getInstance() {
        // Unless PatchProxy dispatches elsewhere, this returns the holder's single instance, which
        // is created on first use of InstanceHolder.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "18e1b63757147b827fc2f5775c0d61f4", 4611686018427387904L) ? InstanceHolder.getInstance() : (CashierConfigManager) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "18e1b63757147b827fc2f5775c0d61f4");
    }

    public static void init(Context context, ConfigChangeListener listener) {
        if (PatchProxy.isSupport(new Object[]{context, listener}, null, patchRedirect, true, "0688bf776b357883e95f252efd4bc9e0", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, listener}, null, patchRedirect, true, "0688bf776b357883e95f252efd4bc9e0");
        } else {
            // The caller's listener is wrapped by ForwardingConfigListener and registered with
            // CashierConfigManager2's singleton, and then the environment is uploaded through
            // CashierConfig. This method stores nothing on this class.
            CashierConfigManager2.getInstance().addListener(ForwardingConfigListener.create(listener));
            CashierConfig.getInstance().uploadEnvironment(context);
        }
    }

    /**
     * Hybrid 收银台开启时通知 listener 当前 tradeNo
     *
     * @param listener 配置监听
     * @param tradeNo 当前订单trade_no
     */
    public static void notifyCallback(ConfigChangeListener listener, String tradeNo) {
        if (PatchProxy.isSupport(new Object[]{listener, tradeNo}, null, patchRedirect, true, "e4f663e390374152ae010f67243396fb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{listener, tradeNo}, null, patchRedirect, true, "e4f663e390374152ae010f67243396fb");
            return;
        }
        // The listener receives the trade number only when the global switch is on, and that
        // switch also needs the Neo SDK environment. A null listener is skipped.
        if (isHybridCashierEnabled() && listener != null) {
            listener.onConfigChanged(tradeNo);
        }

        // The SDK is activated if either the cashier switch or last-page reporting is on, so
        // activation can happen even when the listener above was not called.
        if (isHybridCashierEnabled() || isReportLastPageEnabled()) {
            NeoHybridSdk.activate();
        }
    }

    /**
     * 上报当前页面状态，并判断商户或当前页面是否走 Hybrid 收银台
     *
     * @param tradeNo 当前订单trade_no
     * @param inputMerchantNo 当前商户no
     */
    public static boolean canUseOffline(String tradeNo, String inputMerchantNo) {
        if (PatchProxy.isSupport(new Object[]{tradeNo, inputMerchantNo}, null, patchRedirect, true, "5358136fd3ffa66a0051830a2853bc59", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{tradeNo, inputMerchantNo}, null, patchRedirect, true, "5358136fd3ffa66a0051830a2853bc59")).booleanValue();
        }
        // Reporting runs before the decision, whatever the outcome. A call that returns false
        // still records the trade number when the current page is enabled.
        reportPageStatus(tradeNo);

        // Either path is enough: the merchant is on the enabled list, or the current page is
        // enabled and its offline package is ready. Both paths include the global switch, so the
        // result is false whenever that switch is off.
        if (isMerchantHybridEnabled(inputMerchantNo) || isHybridPageAvailable()) {
            return true;
        }

        return false;
    }

    /**
     * 查看 neo sdk 是否初始化
     *
     * @return neo sdk 是否初始化
     */
    public static boolean isNeoHybridReady() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "963450a88af8dca34831c4da6c35ab16", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "963450a88af8dca34831c4da6c35ab16")).booleanValue();
        }
        // A null environment means the SDK has not been set up. isHybridCashierEnabled depends on
        // this, so every hybrid gate reads false until the environment exists.
        return NeoHybridSdk.getEnvironment() != null;
    }

    /**
     * Hybrid 收银台功能总开关
     */
    public static boolean isHybridCashierEnabled() {
        // True only when a config exists, its enable flag is set and the Neo environment exists.
        // getHybridCashierConfig is read again on each call, so a setConfig between calls is seen.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "e92e8f36f31374554c66b477c17e3fc5", 4611686018427387904L) ? getHybridCashierConfig() != null && getHybridCashierConfig().isHybridCashierEnable() && isNeoHybridReady() : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "e92e8f36f31374554c66b477c17e3fc5")).booleanValue();
    }

    /**
     * Hybrid 收银台功能商户开关
     * @param inputMerchantNo 商户号
     */
    public static boolean isMerchantHybridEnabled(String inputMerchantNo) {
        // Example: with the global switch on and enabled merchants {"m1"}, "m1" gives true and
        // "m2" gives false. With the switch off, both give false.
        return !PatchProxy.isSupport(new Object[]{inputMerchantNo}, null, patchRedirect, true, "f7387a96f51b755e25795c7cd59a04af", 4611686018427387904L) ? isHybridCashierEnabled() && isEnabledMerchant(inputMerchantNo) : ((Boolean) PatchProxy.accessDispatch(new Object[]{inputMerchantNo}, null, patchRedirect, true, "f7387a96f51b755e25795c7cd59a04af")).booleanValue();
    }

    /**
     * Hybrid 收银台功能是否对当前页面开启
     */
    private static boolean isCurrentPageEnabled() {
        // The page name comes from NeoHybridSdk.getCurrentPage at call time, so the answer follows
        // whichever page the SDK currently reports.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "e36574c81e17fe88c47bed487fce8f30", 4611686018427387904L) ? isHybridCashierEnabled() && isPageEnabled(NeoHybridSdk.getCurrentPage()) : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "e36574c81e17fe88c47bed487fce8f30")).booleanValue();
    }

    /**
     * Hybrid 收银台页面能力是否可用，判断当前页面总开关是否开启、离线包是否满足
     */
    public static boolean isHybridPageAvailable() {
        // isOfflineReady returns true when offline checking is off, so in that case this reduces
        // to the page check alone.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "af9b6879f95bd45b33de6b06a331b229", 4611686018427387904L) ? isCurrentPageEnabled() && isOfflineReady() : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "af9b6879f95bd45b33de6b06a331b229")).booleanValue();
    }

    /**
     * 商户是否在开启 Hybrid 链路的商户列表中
     */
    public static boolean isEnabledMerchant(String merchantId) {
        // A null config or a null merchant list gives false. Otherwise the result is plain list
        // membership of the given id.
        return !PatchProxy.isSupport(new Object[]{merchantId}, null, patchRedirect, true, "3fe4b51f350a09bc32bd79fb9f2db961", 4611686018427387904L) ? getHybridCashierConfig() != null && getHybridCashierConfig().getEnabledHybridMerchantNo() != null && getHybridCashierConfig().getEnabledHybridMerchantNo().contains(merchantId) : ((Boolean) PatchProxy.accessDispatch(new Object[]{merchantId}, null, patchRedirect, true, "3fe4b51f350a09bc32bd79fb9f2db961")).booleanValue();
    }

    /**
     * 指定页面是否走Hybrid 链路开关，列表仅含 "*" 时所有页面都开启
     */
    public static boolean isPageEnabled(String pageName) {
        if (PatchProxy.isSupport(new Object[]{pageName}, null, patchRedirect, true, "47656c94457f96f77af04437963b06b8", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{pageName}, null, patchRedirect, true, "47656c94457f96f77af04437963b06b8")).booleanValue();
        }
        // No config, or no page list, means no page is enabled.
        if (getHybridCashierConfig() == null || getHybridCashierConfig().getEnabledHybridPages() == null) {
            return false;
        }
        // The wildcard applies only when "*" is the sole entry. ["*"] enables every page, but
        // ["*", "pay"] falls through to the membership test and enables just "pay", plus a page
        // literally named "*".
        if (getHybridCashierConfig().getEnabledHybridPages().size() == 1 && getHybridCashierConfig().getEnabledHybridPages().contains("*")) {
            return true;
        }
        return getHybridCashierConfig().getEnabledHybridPages().contains(pageName);
    }

    /**
     * 获取 Hybrid 收银台 H5 路径
     */
    public static String getHybridCashierPath2() {
        // Null when no config is set. Otherwise it returns whatever path the config holds, which
        // may itself be null or empty.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "96b51f651039dcab9f6f4d8889de7317", 4611686018427387904L) ? getHybridCashierConfig() == null ? null : getHybridCashierConfig().getHybridCashierPath() : (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "96b51f651039dcab9f6f4d8889de7317");
    }

    /**
     * 是否降级到旧收银台
     */
    public static boolean isDowngradeEnabled() {
        // False when no config is set, so the old cashier is used only on an explicit flag.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "889db8db98cdfa8500c6ba8c3f46cf66", 4611686018427387904L) ? getHybridCashierConfig() != null && getHybridCashierConfig().isDowngradeOldCashier() : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "889db8db98cdfa8500c6ba8c3f46cf66")).booleanValue();
    }

    /**
     * Hybrid收银台是否需要上报落地页事件
     */
    public static boolean isReportLastPageEnabled() {
        // This switch also triggers NeoHybridSdk.activate in notifyCallback, independent of the
        // main cashier switch.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "d9ec156d343065a4b4b6c07dfc5ecc9f", 4611686018427387904L) ? getHybridCashierConfig() != null && getHybridCashierConfig().isReportLastPageEnable() : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "d9ec156d343065a4b4b6c07dfc5ecc9f")).booleanValue();
    }

    /**
     * 是否开启 H5 页面截图能力，默认关闭
     */
    public static boolean isCaptureEnabled() {
        // The capture switches read false, and the size and quality getters below read 0, when the
        // config carried no capture options.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "d894cd03f698487c5fc6c5e3057b6c6e", 4611686018427387904L) ? getCaptureOptions() != null && getCaptureOptions().isCaptureEnable() : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "d894cd03f698487c5fc6c5e3057b6c6e")).booleanValue();
    }

    /**
     * 是否开启截图 GZip 压缩，默认关闭
     */
    public static boolean isCaptureGZipEnabled() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "46c9e63feaff18937a0bf3f91ff34a71", 4611686018427387904L) ? getCaptureOptions() != null && getCaptureOptions().isCaptureGZipEnable() : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "46c9e63feaff18937a0bf3f91ff34a71")).booleanValue();
    }

    /**
     * 获取截图宽度
     */
    public static int getCaptureWidth2() {
        // The 0 returned without capture options is an ordinary int, with no separate way to tell
        // it from a configured 0.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "1da3a1d5c1fd72be4f37b87d4829ca0f", 4611686018427387904L) ? getCaptureOptions() != null ? getCaptureOptions().getCaptureWidth() : 0 : ((Integer) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "1da3a1d5c1fd72be4f37b87d4829ca0f")).intValue();
    }

    /**
     * 获取截图高度
     */
    public static int getCaptureHeight2() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "10bf93a6438f68a1edf9015817e4ad6b", 4611686018427387904L) ? getCaptureOptions() != null ? getCaptureOptions().getCaptureHeight() : 0 : ((Integer) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "10bf93a6438f68a1edf9015817e4ad6b")).intValue();
    }

    /**
     * 获取截图质量
     */
    public static int getCaptureQuality2() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "611e19a55215bad4a768bfb8c2e9c90c", 4611686018427387904L) ? getCaptureOptions() != null ? getCaptureOptions().getCaptureQuality() : 0 : ((Integer) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "611e19a55215bad4a768bfb8c2e9c90c")).intValue();
    }

    /**
     * Web点击返回时是否开启截图能力，默认关闭
     */
    public static boolean isCaptureOnBackButtonEnabled() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "c46530a4a3f5c5fb62930710f9773578", 4611686018427387904L) ? getCaptureOptions() != null && getCaptureOptions().isCaptureOnWebViewBackButtonsEnable() : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "c46530a4a3f5c5fb62930710f9773578")).booleanValue();
    }

    /**
     * 是否关闭H5顶部bar的loading，默认关闭
     */
    public static boolean isTitleBarLoadingDisabled() {
        // A config whose flag was never set reads as false.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "61b5315082a3561930461db69c3d835a", 4611686018427387904L) ? getHybridCashierConfig() != null && Boolean.TRUE.equals(getHybridCashierConfig().isDisableTitleBarLoading()) : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "61b5315082a3561930461db69c3d835a")).booleanValue();
    }

    /**
     * 指定按钮是否在截图按钮列表中
     */
    public static boolean isCaptureButton(String captureButtonName) {
        if (PatchProxy.isSupport(new Object[]{captureButtonName}, null, patchRedirect, true, "b5e41271e22b6343ee2c6167e20edf4b", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{captureButtonName}, null, patchRedirect, true, "b5e41271e22b6343ee2c6167e20edf4b")).booleanValue();
        }
        // An absent or empty button list means no button triggers a capture.
        if (getCaptureOptions() == null || CollectionUtils.isEmpty(getCaptureOptions().getCaptureButtonList())) {
            return false;
        }
        return getCaptureOptions().getCaptureButtonList().contains(captureButtonName);
    }

    /**
     * Shark 事件上报功能开关
     */
    public static boolean isSharkEnabled() {
        // The Neo switches from here on read false when the config had no Neo configurations.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "837c675eaa0b42d77b815d63ffc5802c", 4611686018427387904L) ? getNeoConfigurations() != null && getNeoConfigurations().isSharkEnable() : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "837c675eaa0b42d77b815d63ffc5802c")).booleanValue();
    }

    /**
     * 离线包功能开关
     */
    public static boolean isOfflineEnabled() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "4890073ca2818b3d6d67d0dda8845117", 4611686018427387904L) ? getNeoConfigurations() != null && getNeoConfigurations().isOfflineEnable() : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "4890073ca2818b3d6d67d0dda8845117")).booleanValue();
    }

    /**
     * loading动画展示功能开关
     */
    public static boolean isLoadingEnabled() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "d32673e36bfffa10cbea4fad543b00ff", 4611686018427387904L) ? getNeoConfigurations() != null && getNeoConfigurations().isLoadingEnable() : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "d32673e36bfffa10cbea4fad543b00ff")).booleanValue();
    }

    /**
     * Shark 请求功能开关
     */
    public static boolean isSharkRequestEnabled() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "835e9d749dfb76fab41c2b5f835f9217", 4611686018427387904L) ? getNeoConfigurations() != null && getNeoConfigurations().isSharkRequestEnable() : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "835e9d749dfb76fab41c2b5f835f9217")).booleanValue();
    }

    /**
     * 离线包是否开启校验
     */
    public static boolean isCheckOfflinePackageEnabled() {
        // The same flag gates isOfflineReady, reportPageStatus and getOfflineStatus, so turning it
        // off makes all three skip the package lookup.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "a0bc7918d3f478c1b525393c28c19914", 4611686018427387904L) ? getNeoConfigurations() != null && getNeoConfigurations().isCheckOfflinePackageEnable() : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "a0bc7918d3f478c1b525393c28c19914")).booleanValue();
    }

    /**
     * 是否禁用缓存
     */
    public static boolean isCacheDisabled() {
        // Both cache switches read false when the Neo configurations had no web-load options,
        // including when there were no Neo configurations at all.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "48b78a29bb5e58e21936b93d31e2cc9f", 4611686018427387904L) ? getWebLoadOptions() != null && getWebLoadOptions().isDisableCache() : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "48b78a29bb5e58e21936b93d31e2cc9f")).booleanValue();
    }

    /**
     * 是否需要清除缓存
     */
    public static boolean isClearCache2() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "512185c6b209d879282301f98ef0564c", 4611686018427387904L) ? getWebLoadOptions() != null && getWebLoadOptions().isClearCache() : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "512185c6b209d879282301f98ef0564c")).booleanValue();
    }

    /**
     * 拼接 H5 资源地址，用于查找离线包
     */
    public static String getVersionKey() {
        // Joins the SDK base URL, which getNeoSdkVersion returns, with the configured H5 path.
        // getOfflinePackage uses the result, without any query string, as the lookup key.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "20222c82f9a4b98588b3ef38c4be575b", 4611686018427387904L) ? getNeoSdkVersion() + getHybridCashierPath2() : (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "20222c82f9a4b98588b3ef38c4be575b");
    }

    /**
     * 获取从 H5 路径中提取的版本号（e.g. 1.0.1）
     */
    public static String getVersion() {
        // Returns the cached field rather than parsing the path again, so it reflects the path as
        // of the last setConfig or updateVersion.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "7a4827dadf1d5c7b4830fddb43a88660", 4611686018427387904L) ? getInstance().version : (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "7a4827dadf1d5c7b4830fddb43a88660");
    }

    /**
     * Holder pattern: the instance is created when the holder class is first used, and class
     * initialization makes that creation happen once across threads.
     */
    // The names the hybrid cashier screen reads its switches by.

    /** Debug mode: the host names a debug host, and the cashier page comes from there. */
    public static boolean isDebugMode() {
        // Debug mode holds whenever a provider exists and its debug host is non-empty.
        com.meituan.android.neohybrid.NeoConfigProvider provider = NeoHybridSdk.getProvider();
        return provider != null && !TextUtils.isEmpty(provider.getDebugHost());
    }

    /** The cashier page on the debug host, or null outside debug mode. */
    public static String getDebugUrl() {
        // Example: debug host "D" and path "/p" give "D/p". With no path, the debug host alone is
        // returned.
        if (!isDebugMode()) {
            return null;
        }
        String path = getHybridCashierPath2();
        return NeoHybridSdk.getProvider().getDebugHost() + (path == null ? "" : path);
    }

    /** The cashier page: its configured path on the hybrid host; null until a config names a path. */
    public static String getCashierUrl() {
        // A null or empty path yields null, so no URL is built before a config names a path.
        String path = getHybridCashierPath2();
        if (TextUtils.isEmpty(path)) {
            return null;
        }
        String base = NeoHybridSdk.getBaseUrl();
        // With no base URL, the bare path is returned. Otherwise base and path are joined with no
        // separator added, so any slash between them must come from the strings themselves.
        return base == null ? path : base + path;
    }

    /**
     * This method and the ones after it, up to InstanceHolder, are alternate names that forward
     * unchanged to methods above. A change in behaviour belongs in the target method.
     */
    public static String getHybridCashierVersion() {
        return getVersion();
    }

    /**
     * Unlike isOfflineReady, this checks only that OfflinePackageManager has a resource for the
     * key, not that its file exists.
     */
    public static boolean isOfflinePackageExist() {
        return hasOfflinePackage();
    }

    /** Whether the screen asks the dispatcher for the page's data itself (a shark request). */
    public static boolean isDataLoaderEnabled() {
        return isSharkRequestEnabled();
    }

    public static boolean isModalLoadingEnabled() {
        return isLoadingEnabled();
    }

    public static boolean shouldClearCache() {
        return isClearCache2();
    }

    /**
     * Title-bar capture uses the general capture switch, not a separate flag.
     */
    public static boolean isTitleBarCaptureEnabled() {
        return isCaptureEnabled();
    }

    public static boolean isTitleButtonCaptureEnabled(String buttonKey) {
        return isCaptureButton(buttonKey);
    }

    public static int getCaptureScaleWidth() {
        return getCaptureWidth2();
    }

    public static int getCaptureScaleHeight() {
        return getCaptureHeight2();
    }

    public static int getCaptureQuality() {
        return getCaptureQuality2();
    }

    public static boolean isCaptureGzipEnabled() {
        return isCaptureGZipEnabled();
    }

    /**
     * Public, so callers can also reach the instance through InstanceHolder.getInstance directly,
     * which skips the PatchProxy check in the outer getInstance.
     */
    public static class InstanceHolder {
        private static final CashierConfigManager instance = new CashierConfigManager();

        public static CashierConfigManager getInstance() {
            return instance;
        }
    }

    public static HybridCashierConfig getHybridCashierConfig() {
        // The four accessors from here return the singleton's fields as last set by setConfig.
        // Each may be null, and the switch methods above check for null before use.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "502f92ee66a92aeebc1de2de57461a6f", 4611686018427387904L) ? getInstance().config : (HybridCashierConfig) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "502f92ee66a92aeebc1de2de57461a6f");
    }

    public static NeoConfigurations getNeoConfigurations() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "da0abbcac9b907b68553c7727f415d17", 4611686018427387904L) ? getInstance().neoConfigurations : (NeoConfigurations) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "da0abbcac9b907b68553c7727f415d17");
    }

    public static WebLoadOptions getWebLoadOptions() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "b06f7a31b7296d6ceb5a24ed8333c8e5", 4611686018427387904L) ? getInstance().webLoadOptions : (WebLoadOptions) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "b06f7a31b7296d6ceb5a24ed8333c8e5");
    }

    public static CaptureOptions getCaptureOptions() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "4a4dc1545e9c920005ee2c118dbf10be", 4611686018427387904L) ? getInstance().captureOptions : (CaptureOptions) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "4a4dc1545e9c920005ee2c118dbf10be");
    }

    public static String getNeoPayToken() {
        // Each getNeo* accessor from here reads one value from the environment object that
        // NeoHybridSdk.getEnvironment returns at call time, and none is cached here.
        // isNeoHybridReady reports whether that environment exists.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "5a8a9d631276782a149076b8122e0e44", 4611686018427387904L) ? NeoHybridSdk.getEnvironment().getPayToken() : (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "5a8a9d631276782a149076b8122e0e44");
    }

    public static String getNeoUserToken() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "34f92a8a372f59fa3173e283d1ae4dee", 4611686018427387904L) ? NeoHybridSdk.getEnvironment().getUserToken() : (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "34f92a8a372f59fa3173e283d1ae4dee");
    }

    public static String getNeoDeviceId() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "186f0dd2bae6c9c04954e18d90a93361", 4611686018427387904L) ? NeoHybridSdk.getEnvironment().getDeviceId() : (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "186f0dd2bae6c9c04954e18d90a93361");
    }

    public static Location getNeoLocation() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "caea1ea83fa261fb7d425b9a04fd5de9", 4611686018427387904L) ? NeoHybridSdk.getEnvironment().getLocation() : (Location) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "caea1ea83fa261fb7d425b9a04fd5de9");
    }

    public static String getNeoChannel() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "c1fa3ef04f06e5fedec2831f346143db", 4611686018427387904L) ? NeoHybridSdk.getEnvironment().getChannel() : (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "c1fa3ef04f06e5fedec2831f346143db");
    }

    public static String getNeoSource() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "58338d2f2abf62728a26ff2f7e9cb01d", 4611686018427387904L) ? NeoHybridSdk.getEnvironment().getSource() : (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "58338d2f2abf62728a26ff2f7e9cb01d");
    }

    public static String getNeoScene() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "3f157b5980735fb20dc67ca307bbe040", 4611686018427387904L) ? NeoHybridSdk.getEnvironment().getScene() : (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "3f157b5980735fb20dc67ca307bbe040");
    }

    public static String getNeoOrderSource() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "6ae1c31b366e9af01391a091238aae3a", 4611686018427387904L) ? NeoHybridSdk.getEnvironment().getOrderSource() : (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "6ae1c31b366e9af01391a091238aae3a");
    }

    public static String getNeoOrderId() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "71fc6ef10947922f06773bd5a49d7bac", 4611686018427387904L) ? NeoHybridSdk.getEnvironment().getOrderId() : (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "71fc6ef10947922f06773bd5a49d7bac");
    }

    public static String getNeoRequestId() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "b2ea9d99072a729d3ef8599a73b14acd", 4611686018427387904L) ? NeoHybridSdk.getEnvironment().getRequestId() : (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "b2ea9d99072a729d3ef8599a73b14acd");
    }

    public static int getNeoStatus() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "48cb5eab734daffbf7b1f7b3d0212083", 4611686018427387904L) ? NeoHybridSdk.getEnvironment().getStatus() : ((Integer) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "48cb5eab734daffbf7b1f7b3d0212083")).intValue();
    }

    public static String getNeoBizType() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "6a1d0ffeabc22b75d40eb17c3962088c", 4611686018427387904L) ? NeoHybridSdk.getEnvironment().getBizType() : (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "6a1d0ffeabc22b75d40eb17c3962088c");
    }

    public static String getNeoExtra() {
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "28f03f9dd49a867331cb33c8f9303e6d", 4611686018427387904L) ? NeoHybridSdk.getEnvironment().getExtra() : (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "28f03f9dd49a867331cb33c8f9303e6d");
    }

    public static String getNeoSdkVersion() {
        // Returns NeoHybridSdk's base URL. getVersionKey prefixes this value to the H5 path.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "3d265adff73f942fe32e9de692cbaebf", 4611686018427387904L) ? NeoHybridSdk.getBaseUrl() : (String) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "3d265adff73f942fe32e9de692cbaebf");
    }

    private static String extractVersion(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, patchRedirect, true, "e7a6d32c6e3336bb254517906b68751c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{str}, null, patchRedirect, true, "e7a6d32c6e3336bb254517906b68751c");
        }
        // Null or empty input, no match, and any exception all give the same "unknown" marker.
        if (TextUtils.isEmpty(str)) {
            return "unknown";
        }
        try {
            // Takes the first run of three or four digit groups, each joined to the next by a
            // single character. Example: "/cashier/2.3.4/index.html" first tries three repeats,
            // fails at "i", backtracks, and yields "2.3.4".
            Matcher matcher = Pattern.compile("([0-9]+.){2,3}[0-9]+").matcher(str);
            return matcher.find() ? matcher.group() : "unknown";
        } catch (Exception unused) {
            return "unknown";
        }
    }

    private static boolean isOfflineReady() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "e2bf70d48b0462977e9b79434c5fa075", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "e2bf70d48b0462977e9b79434c5fa075")).booleanValue();
        }
        // With no Neo configurations, or with checking switched off, the offline package is
        // treated as ready.
        if (getNeoConfigurations() == null || !getNeoConfigurations().isCheckOfflinePackageEnable()) {
            return true;
        }
        // Both the package entry and its file must be present, and the resource is looked up again
        // on each of the two calls.
        return hasOfflinePackage() && isOfflinePackageFileExists();
    }

    private static ResourceItem getOfflinePackage() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "cb15abd119c34d119310ead24b519d4d", 4611686018427387904L)) {
            return (ResourceItem) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "cb15abd119c34d119310ead24b519d4d");
        }
        // The key is the base URL plus the H5 path, as built by getVersionKey.
        String versionKey = getVersionKey();
        if (TextUtils.isEmpty(versionKey)) {
            return null;
        }
        // 去掉查询参数后再查找离线资源
        int indexOf = versionKey.indexOf("?");
        // Only a "?" after the first character triggers the cut. Example: a key ending
        // "index.html?a=1" is looked up as ending "index.html", while a key with no "?" (index -1)
        // is used as is.
        if (indexOf > 0) {
            versionKey = versionKey.substring(0, indexOf);
        }
        return OfflinePackageManager.getInstance().getResource(versionKey);
    }

    public static boolean hasOfflinePackage() {
        // Returns true when OfflinePackageManager has any resource for the key, whether or not its
        // file is on disk.
        return !PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "2c19f3919a34ab7f1ac375df9d37ed72", 4611686018427387904L) ? getOfflinePackage() != null : ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "2c19f3919a34ab7f1ac375df9d37ed72")).booleanValue();
    }

    private static boolean isOfflinePackageFileExists() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "06373d598ff94adf0c44bb66789b8490", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "06373d598ff94adf0c44bb66789b8490")).booleanValue();
        }
        ResourceItem offlinePackage = getOfflinePackage();
        // A null resource means there is no file to check.
        if (null == offlinePackage) {
            return false;
        }
        try {
            if (TextUtils.isEmpty(offlinePackage.getVersion())) {
                return false;
            }
            // The file checked is the path held in the resource item's version field. An empty
            // value, or any exception from the check, reads as missing.
            if (new File(offlinePackage.getVersion()).exists()) {
                return true;
            }
            return false;
        } catch (Exception unused) {
            return false;
        }
    }

    /**
     * 离线包状态：0 未开启校验，1 可用，2 无离线包，3 离线包文件不存在
     */
    public static int getOfflineStatus() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "a9a3de53134671bfce096b882dc48bb4", 4611686018427387904L)) {
            return ((Integer) PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "a9a3de53134671bfce096b882dc48bb4")).intValue();
        }
        // Checking off gives 0 before any lookup. Example: with checking on, a resource found but
        // its file absent gives 3, and no resource found gives 2 without a file check.
        if (!isCheckOfflinePackageEnabled()) {
            return 0;
        }
        if (hasOfflinePackage()) {
            return !isOfflinePackageFileExists() ? 3 : 1;
        }
        return 2;
    }

    public static void reportPageStatus(String str) {
        if (PatchProxy.isSupport(new Object[]{str}, null, patchRedirect, true, "a9a0d6dbe76b16dd1f7feb0e09bc72b7", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{str}, null, patchRedirect, true, "a9a0d6dbe76b16dd1f7feb0e09bc72b7");
        } else if (isCurrentPageEnabled()) {
            // Only when the current page is enabled is the trade number recorded; otherwise this
            // method does nothing.
            CashierStats.setTradeNo(str);
            // The event fires only when checking is on and either the package or its file is
            // missing. With checking off, isOfflineReady would already return true.
            if (isCheckOfflinePackageEnabled() && !isOfflineReady()) {
                CashierStats.reportPageEvent("b_pay_5l3uh4c1_mv", "HybridCashierManager", null);
            }
        }
    }

    public static void reportHornConfig() {
        if (PatchProxy.isSupport(new Object[0], null, patchRedirect, true, "a47fea1b5a0654819d1413929c6b1a46", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, patchRedirect, true, "a47fea1b5a0654819d1413929c6b1a46");
        } else {
            // The whole current config is serialized with the shared Gson instance under the key
            // "horn". A null config serializes as Gson's "null" text.
            CashierStats.reportPageEvent("b_pay_i4j7z9m7_mv", "HybridCashierManager", ReportBuilder.of("horn", GsonProvider.getGson().toJson(getHybridCashierConfig())).getParams());
        }
    }

    public static void initOfflineCache(Context context, LoginCallback loginCallback) {
        if (PatchProxy.isSupport(new Object[]{context, loginCallback}, null, patchRedirect, true, "5f44f6a0cb81c84e1cfed1ee1bffe2ea", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, loginCallback}, null, patchRedirect, true, "5f44f6a0cb81c84e1cfed1ee1bffe2ea");
        } else if (context == null || loginCallback == null) {
        } else {
            // Nothing happens when either argument is null. Otherwise the login callback's
            // listener is set to an adapter built from the context.
            loginCallback.setListener(LoginListenerAdapter.create(context));
        }
    }

    public static void initOfflineCache(Context context, boolean z) {
        // The boolean is boxed as a Byte of 1 or 0 for the PatchProxy argument array.
        if (PatchProxy.isSupport(new Object[]{context, new Byte(z ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "02f1329e2ab7f1bb7548c0289988ee40", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, new Byte(z ? (byte) 1 : (byte) 0)}, null, patchRedirect, true, "02f1329e2ab7f1bb7548c0289988ee40");
        } else if (z) {
            CashierConfig.getInstance().uploadEnvironment(context);
        }
    }
}
