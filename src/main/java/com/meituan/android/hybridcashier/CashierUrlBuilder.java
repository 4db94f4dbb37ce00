/*
 * Builds the address of the hybrid cashier page and the parameter map for a cashier request,
 * drawing on the base URL and device data from CashierConfig and on the session values kept in
 * CashierStats. buildCashierUrl appends flags, order identifiers, Uri-derived values and device
 * and app fields to a fixed page path. appendCommonParams adds only the offline and shark flags to
 * an address the caller already has. buildRequestParams gathers the same kind of data into a map
 * and also pulls device values from the global tunnel. Because buildCashierUrl calls
 * takeStatTimes, the timing counters are consumed each time a URL is built.
 */
package com.meituan.android.hybridcashier;

import android.location.Location;
import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class CashierUrlBuilder {
    public static ChangeQuickRedirect quickRedirect;

    /**
     * The arguments are appended only when non-empty, while the config values further down are
     * appended unconditionally. CashierStats.initFromUri should run first so that the four
     * Uri-derived values can be forwarded.
     */
    public static String buildCashierUrl(String baseUrl, String tradeNo, String payToken, String merchantNo) {
        Object[] params = {baseUrl, tradeNo, payToken, merchantNo};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "c27c3a825a272f6af114cb1cde3bfa7c", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "c27c3a825a272f6af114cb1cde3bfa7c");
        }
        // The fixed path ends in "?", and Uri.Builder appends the encoded key/value pairs after it
        // in the order the calls below make them.
        Uri.Builder buildUpon2 = Uri.parse(baseUrl + "/resource/hybrid_icashier/s/index.html?").buildUpon();
        // shark=1 is added only when enabled and offline=0 only when offline is disabled, so the
        // default state adds neither flag. hybrid_shark below is always "0", whatever the config
        // says.
        if (com.meituan.android.hybridcashier.config.CashierConfig.isSharkEnabled()) {
            buildUpon2.appendQueryParameter("shark", "1");
        }
        if (!com.meituan.android.hybridcashier.config.CashierConfig.isOfflineEnabled()) {
            buildUpon2.appendQueryParameter("offline", "0");
        }
        // takeStatTimes zeroes the counters, so building a second URL without new timings sends
        // "0,0,0".
        buildUpon2.appendQueryParameter("hybrid_stat_time", CashierStats.takeStatTimes());
        buildUpon2.appendQueryParameter("hybrid_sdk_version", "2.2.11");
        buildUpon2.appendQueryParameter("hybrid_shark", "0");
        // An empty or null trade number, pay token or merchant number leaves its key out of the
        // URL entirely, rather than sending it with an empty value.
        if (!TextUtils.isEmpty(tradeNo)) {
            buildUpon2.appendQueryParameter("tradeno", tradeNo);
        }
        if (!TextUtils.isEmpty(payToken)) {
            buildUpon2.appendQueryParameter("pay_token", payToken);
        }
        if (!TextUtils.isEmpty(merchantNo)) {
            buildUpon2.appendQueryParameter("merchant_no", merchantNo);
        }
        // Each Uri-derived value goes back out under the same key that initFromUri read it from,
        // so the page receives what the launch Uri carried.
        if (!TextUtils.isEmpty(CashierStats.getBizChannelCode())) {
            buildUpon2.appendQueryParameter("bizt_channel_code", CashierStats.getBizChannelCode());
        }
        if (!TextUtils.isEmpty(CashierStats.getCashierType())) {
            buildUpon2.appendQueryParameter("i_cashier_type", CashierStats.getCashierType());
        }
        if (!TextUtils.isEmpty(CashierStats.getExtParam())) {
            buildUpon2.appendQueryParameter("ext_param", CashierStats.getExtParam());
        }
        if (!TextUtils.isEmpty(CashierStats.getExtraData())) {
            buildUpon2.appendQueryParameter("extra_data", CashierStats.getExtraData());
        }
        // Both keys carry the same notify address built by getNotifyUrl.
        buildUpon2.appendQueryParameter("pay_success_url", getNotifyUrl());
        buildUpon2.appendQueryParameter("redr_url", getNotifyUrl());
        buildUpon2.appendQueryParameter("nb_app", com.meituan.android.hybridcashier.config.CashierConfig.getAppName());
        buildUpon2.appendQueryParameter("nb_appversion", com.meituan.android.hybridcashier.config.CashierConfig.getAppVersion());
        buildUpon2.appendQueryParameter("nb_uuid", com.meituan.android.hybridcashier.config.CashierConfig.getUuid());
        buildUpon2.appendQueryParameter("nb_show_nav", "0");
        Location location = com.meituan.android.hybridcashier.config.CashierConfig.getLocation();
        // When no location is available the key is omitted. Otherwise latitude and longitude are
        // joined by an underscore, so 39.9 and 116.4 give "39.9_116.4".
        if (location != null) {
            buildUpon2.appendQueryParameter("nb_location", location.getLatitude() + "_" + location.getLongitude());
        }
        // City, channel, platform, device id, UUID and app version each appear twice, once under
        // an nb_ key and once under a plain or utm_ key.
        buildUpon2.appendQueryParameter("nb_ci", com.meituan.android.hybridcashier.config.CashierConfig.getCityId());
        buildUpon2.appendQueryParameter("nb_channel", com.meituan.android.hybridcashier.config.CashierConfig.getChannel());
        buildUpon2.appendQueryParameter("nb_platform", com.meituan.android.hybridcashier.config.CashierConfig.getPlatform());
        buildUpon2.appendQueryParameter("nb_osversion", com.meituan.android.hybridcashier.config.CashierConfig.getOsVersion());
        buildUpon2.appendQueryParameter("nb_deviceid", com.meituan.android.hybridcashier.config.CashierConfig.getDeviceId());
        buildUpon2.appendQueryParameter("nb_device_model", Build.MODEL);
        buildUpon2.appendQueryParameter("token", com.meituan.android.hybridcashier.config.CashierConfig.getToken());
        buildUpon2.appendQueryParameter("ci", com.meituan.android.hybridcashier.config.CashierConfig.getCityId());
        buildUpon2.appendQueryParameter("uuid", com.meituan.android.hybridcashier.config.CashierConfig.getUuid());
        buildUpon2.appendQueryParameter("version_name", com.meituan.android.hybridcashier.config.CashierConfig.getAppVersion());
        buildUpon2.appendQueryParameter("utm_term", String.valueOf(com.meituan.android.hybridcashier.config.CashierConfig.getVersionCode()));
        buildUpon2.appendQueryParameter("utm_medium", com.meituan.android.hybridcashier.config.CashierConfig.getPlatform());
        buildUpon2.appendQueryParameter("utm_content", com.meituan.android.hybridcashier.config.CashierConfig.getDeviceId());
        buildUpon2.appendQueryParameter("utm_source", com.meituan.android.hybridcashier.config.CashierConfig.getChannel());
        buildUpon2.appendQueryParameter("utm_campaign", com.meituan.android.hybridcashier.config.CashierConfig.getCampaign());
        // This stays "unknown" until CashierStats.setUniqueId has received a non-empty id.
        buildUpon2.appendQueryParameter("unique_id", CashierStats.getUniqueId());
        return buildUpon2.build().toString();
    }

    /**
     * The flags are added without checking whether the address already carries them. Here offline
     * is appended before shark, the reverse of the order in buildCashierUrl.
     */
    public static String appendCommonParams(String url) {
        Object[] params = {url};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "da61a1e8c04aecc4912fb897cc1d2864", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "da61a1e8c04aecc4912fb897cc1d2864");
        }
        Uri.Builder buildUpon = Uri.parse(url).buildUpon();
        if (!com.meituan.android.hybridcashier.config.CashierConfig.isOfflineEnabled()) {
            buildUpon.appendQueryParameter("offline", "0");
        }
        if (com.meituan.android.hybridcashier.config.CashierConfig.isSharkEnabled()) {
            buildUpon.appendQueryParameter("shark", "1");
        }
        return buildUpon.toString();
    }

    /**
     * Unlike buildCashierUrl, this map keeps a key even when its value is null: auth is always
     * null, and the Uri-derived values are null when initFromUri did not find them. Device values
     * from the tunnel are the exception and appear only when the tunnel returns something.
     */
    public static HashMap<String, String> buildRequestParams(String tradeNo, String payToken, String nbVersion) {
        Object[] params = {tradeNo, payToken, nbVersion};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "9976f3c79f9d51fa014ae398d29cdbc8", 4611686018427387904L)) {
            return (HashMap) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "9976f3c79f9d51fa014ae398d29cdbc8");
        }
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("tradeno", tradeNo);
        hashMap.put("pay_token", payToken);
        hashMap.put("nb_version", nbVersion);
        hashMap.put("pay_success_url", getNotifyUrl());
        hashMap.put("redr_url", getNotifyUrl());
        hashMap.put("token", com.meituan.android.hybridcashier.config.CashierConfig.getToken());
        hashMap.put("bizt_channel_code", CashierStats.getBizChannelCode());
        hashMap.put("i_cashier_type", CashierStats.getCashierType());
        hashMap.put("ext_param", CashierStats.getExtParam());
        hashMap.put("extra_data", CashierStats.getExtraData());
        // ext_dim_stat holds the JSON string produced by getExtDimStat, which includes the last
        // resumed page, the offline package flag and the network environment.
        hashMap.put("ext_dim_stat", CashierStats.getExtDimStat());
        hashMap.put("auth", null);
        hashMap.put("is_correct_nbapp", "1");
        hashMap.put("ci", com.meituan.android.hybridcashier.config.CashierConfig.getCityId());
        hashMap.put("uuid", com.meituan.android.hybridcashier.config.CashierConfig.getUuid());
        hashMap.put("version_name", com.meituan.android.hybridcashier.config.CashierConfig.getAppVersion());
        hashMap.put("sdk_platform", "android");
        hashMap.put("nb_app", com.meituan.android.hybridcashier.config.CashierConfig.getAppName());
        hashMap.put("nb_appversion", com.meituan.android.hybridcashier.config.CashierConfig.getAppVersion());
        hashMap.put("nb_ci", com.meituan.android.hybridcashier.config.CashierConfig.getCityId());
        hashMap.put("nb_deviceid", com.meituan.android.hybridcashier.config.CashierConfig.getDeviceId());
        hashMap.put("nb_hybrid", "1");
        hashMap.put("nb_uuid", com.meituan.android.hybridcashier.config.CashierConfig.getUuid());
        hashMap.put("nb_hybrid_version", com.meituan.android.hybridcashier.config.CashierConfig.getHybridVersion());
        Location location = com.meituan.android.hybridcashier.config.CashierConfig.getLocation();
        if (location != null) {
            hashMap.put("nb_location", location.getLatitude() + "_" + location.getLongitude());
        }
        hashMap.put("utm_term", String.valueOf(com.meituan.android.hybridcashier.config.CashierConfig.getVersionCode()));
        hashMap.put("utm_medium", com.meituan.android.hybridcashier.config.CashierConfig.getPlatform());
        hashMap.put("utm_content", com.meituan.android.hybridcashier.config.CashierConfig.getDeviceId());
        hashMap.put("utm_source", com.meituan.android.hybridcashier.config.CashierConfig.getChannel());
        hashMap.put("utm_campaign", com.meituan.android.hybridcashier.config.CashierConfig.getCampaign());
        // The tunnel is fetched once and shared by all six device lookups below.
        com.meituan.android.neohybrid.hybrid.tunnel.ParamReader tunnel = com.meituan.android.neohybrid.hybrid.tunnel.GlobalTunnelHolder.getTunnel();
        putDeviceInfo(hashMap, "installed_apps", tunnel, "device_install_apps");
        putDeviceInfo(hashMap, "upsepay_type", tunnel, "device_upse_pay_type");
        putDeviceInfo(hashMap, "rooted", tunnel, "device_rooted");
        putDeviceInfo(hashMap, "nb_imsi", tunnel, "device_imsi");
        // sdk_version carries the pay SDK version from the tunnel.
        putDeviceInfo(hashMap, "sdk_version", tunnel, "app_pay_sdk_version");
        putDeviceInfo(hashMap, "nb_fingerprint", tunnel, "device_fingerprint");
        // The platform is fixed to "android" here, whereas buildCashierUrl takes nb_platform from
        // CashierConfig.
        hashMap.put("nb_platform", "android");
        hashMap.put("nb_platform_risk", "android");
        hashMap.put("nb_channel", com.meituan.android.hybridcashier.config.CashierConfig.getChannel());
        hashMap.put("nb_osversion", com.meituan.android.hybridcashier.config.CashierConfig.getOsVersion());
        hashMap.put("nb_device_model", Build.MODEL);
        hashMap.put("nb_container", "hybrid");
        return hashMap;
    }

    // Copies the tunnel value for dataKey into the map under key, if present.
    private static void putDeviceInfo(Map<String, String> map, String key, com.meituan.android.neohybrid.hybrid.tunnel.ParamReader tunnel, String dataKey) {
        Object[] params = {map, key, tunnel, dataKey};
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "94743b6e474520084ff2c78f4d54ad2f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "94743b6e474520084ff2c78f4d54ad2f");
            return;
        }
        // A null first argument is passed to getParam. A non-string result is stored through
        // toString, so a Boolean true becomes "true"; a null result leaves the key out of the map.
        Object value = tunnel.getParam(null, dataKey);
        if (value != null) {
            map.put(key, value.toString());
        }
    }

    /**
     * The notify address is rebuilt from the current base URL on every call, so a base URL changed
     * in CashierConfig is picked up by the next URL or map that is built.
     */
    private static String getNotifyUrl() {
        Object[] params = new Object[0];
        ChangeQuickRedirect changeQuickRedirect = quickRedirect;
        if (PatchProxy.isSupport(params, null, changeQuickRedirect, true, "19a1eaffa9fc590988355d6b7bbbf7ae", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(params, null, changeQuickRedirect, true, "19a1eaffa9fc590988355d6b7bbbf7ae");
        }
        return com.meituan.android.hybridcashier.config.CashierConfig.getBaseUrl() + "/resource/hybrid_icashier/s/notify.html?is_alipay=1";
    }
}
