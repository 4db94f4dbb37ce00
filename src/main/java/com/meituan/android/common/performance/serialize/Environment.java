/*
 * Collects device, OS and app descriptors for performance reports and turns a subset of them into
 * a JSON object. The constructor fills the fixed descriptors once from Build and AppUtil, while
 * subclasses supply the token, channel and uuid through abstract methods. Several getters read the
 * shared context from PerformanceManager at call time, and fall back to empty or default values
 * when it is absent. getEnvironment combines the stored fields with getToken and getUuid. Each
 * patchable method first offers its call to the ChangeQuickRedirect hook.
 */
package com.meituan.android.common.performance.serialize;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.meituan.android.common.performance.PerformanceManager;
import com.meituan.android.common.performance.utils.AppUtil;
import com.meituan.android.common.performance.utils.LogUtil;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.retrofit2.raw.RawCall;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Environment {
    /**
     * Static redirect hook checked at the top of the patchable methods; while it is null, each
     * method runs its own body below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private final String LOG_TAG = "MTPerformance.DefaultEnvironment";
    private String os;
    private String sdkVersion;
    private String appVersion;
    private String deviceProvider;
    private String mccmnc;
    /**
     * Never set by the constructor, so it stays null until setUnionId is called.
     */
    private String unionId;
    private String deviceType;
    private String osVersion;
    /**
     * Cached screen size filled lazily by getSc; the constructor leaves it null.
     */
    private String sc;// 尺寸信息

    /**
     * The public setters are called from here, so a subclass that overrides them sees these calls
     * before its own constructor body runs; unionId and sc are left null.
     */
    public Environment(Context context) {
        super();
        setOs("Android");
        setOsVersion(Build.VERSION.RELEASE);
        setSdkVersion("2.2.4");
        setAppVersion(AppUtil.getVersionName(context));
        setDeviceProvider(Build.MANUFACTURER);
        setDeviceType(Build.MODEL);
        setMccmnc(AppUtil.getMccmnc(context));
    }


    public abstract String getToken();

    public void setOs(String os) {
        this.os = os;
    }

    public void setOsVersion(String osVersion) {
        this.osVersion = osVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public void setDeviceProvider(String deviceProvider) {
        this.deviceProvider = deviceProvider;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setMccmnc(String mccmnc) {
        this.mccmnc = mccmnc;
    }

    public String getUnionId() {
        return unionId;
    }

    public void setUnionId(String unionId) {
        this.unionId = unionId;
    }

    public String getOs() {
        return os;
    }

    public String getOsVersion() {
        return osVersion;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public String getDeviceProvider() {
        return deviceProvider;
    }

    public String getDeviceType() {
        return deviceType;
    }


    public String getMccmnc() {
        return mccmnc;
    }

    public abstract String getCh();

    public String getCrashOption() {
        return "";
    }

    /**
     * Reads the APP_NAME entry from the app's manifest meta-data. It returns empty when no context
     * is set, and the catch keeps the empty default if the package lookup fails or the meta-data
     * bundle is absent.
     */
    public String getAppnm() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1804)){
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1804);
        }else {
            String appnm = "";
            Context mContext = PerformanceManager.getContext();
            if (mContext == null) {
                return appnm;
            }
            try {
                PackageManager packageManager = mContext.getPackageManager();
                ApplicationInfo applicationInfo = packageManager.getApplicationInfo(mContext.getPackageName(), 0);
                // Bundle.getString returns null for a missing key, so the result can be null
                // rather than empty.
                appnm = applicationInfo.metaData.getString("APP_NAME");
            } catch (Exception e) {
            }
            return appnm;
        }
    }

    /**
     * Prefers the telephony device id and otherwise derives a 15-character uppercase hex id from
     * an MD5 of build and hardware values. Any exception that escapes the inner handlers, such as
     * one caused by having no context, leaves the default DeviceId0.
     */
    public String getDeviceId() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1805)){
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1805);
        }else {
            String deviceId = "DeviceId0";
            Context mContext = PerformanceManager.getContext();

            try {
                TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
                String telephonyId = null;
                try {
                    // A SecurityException, raised when the phone-state permission is not granted,
                    // is logged and treated as having no id.
                    telephonyId = tm != null ? tm.getDeviceId() : null;
                } catch (SecurityException e) {
                    e.printStackTrace();
                }
                if (!TextUtils.isEmpty(telephonyId)) {
                    deviceId = telephonyId.trim();
                } else {
                    // 无法获取设备号时，由设备信息生成一个伪设备号
                    String id = "35" + Build.BOARD.length() % 10 + Build.BRAND.length() % 10
                            + Build.CPU_ABI.length() % 10 + Build.DEVICE.length() % 10
                            + Build.DISPLAY.length() % 10 + Build.HOST.length() % 10
                            + Build.ID.length() % 10 + Build.MANUFACTURER.length() % 10
                            + Build.MODEL.length() % 10 + Build.PRODUCT.length() % 10
                            + Build.TAGS.length() % 10 + Build.TYPE.length() % 10
                            + Build.USER.length() % 10;
                    // The pseudo id above is "35" followed by 13 digits, each the length of one
                    // Build string modulo 10; for example, a 7-character BOARD gives 7 and a
                    // 12-character MODEL gives 2. ANDROID_ID and the Wi-Fi MAC are added to it
                    // below.
                    String androidID = Settings.Secure.getString(mContext.getContentResolver(),
                            Settings.Secure.ANDROID_ID);
                    String bluetoothAddress = null;

                    WifiManager wifi = (WifiManager) mContext.getSystemService(Context.WIFI_SERVICE);
                    String wifiMac = null;
                    try {
                        // Any exception from the Wi-Fi lookup is logged and leaves the MAC null.
                        wifiMac = wifi != null ? wifi.getConnectionInfo().getMacAddress() : null;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Concatenating a null reference appends the text "null", so a missing
                    // telephony id, Android id or MAC still adds fixed text for that slot.
                    String rawString = telephonyId + id + androidID
                            + wifiMac + bluetoothAddress;
                    MessageDigest mD = null;
                    try {
                        mD = MessageDigest.getInstance("MD5");
                    } catch (NoSuchAlgorithmException e) {
                        e.printStackTrace();
                    }
                    mD.update(rawString.getBytes(), 0, rawString.length());
                    byte[] hash = mD.digest();
                    String result = "";
                    // Each byte is masked to 0..255 and written as two hex digits, with a leading
                    // zero for values up to 0xF; for example, 0x0A becomes 0a, so the 16-byte MD5
                    // gives 32 characters.
                    for (int i = 0; i < hash.length; i++) {
                        int c = hash[i] & 0xFF;
                        if (c <= 0xF) {
                            result += "0";
                        }
                        result += Integer.toHexString(c);
                    }
                    result = result.toUpperCase();
                    // Keeps the first 15 of the 32 upper-cased characters; for example, a hash
                    // starting 0a1b yields an id starting 0A1B.
                    deviceId = result.length() > 15 ? result.substring(0, 15) : result;
                    deviceId = deviceId.trim();
                }
            } catch (Exception e) {
            }
            return deviceId;
        }
    }

    public abstract String getUuid();

    /**
     * Builds width*height in pixels from the context's display metrics, for example 1080*1920, and
     * caches it in sc. Without a context it returns empty without caching, so a later call tries
     * again; being final, it cannot be replaced by a subclass.
     */
    public final String getSc() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1806)){
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1806);
        }else {
            if (!TextUtils.isEmpty(sc)) {
                return sc;
            }

            Context mContext = PerformanceManager.getContext();
            if (mContext == null) {
                return "";
            }
            DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
            sc = dm.widthPixels + "*" + dm.heightPixels;
            return sc;
        }
    }

    /**
     * 自定义网络请求工厂
     *
     * @return 类型为[RawCall.Factory]，默认为null
     *
     * */
    public RawCall.Factory getCallFactory() {
        return null;
    }

    /**
     * Delegates to AppUtil with the shared context, and returns a fixed fallback string when there
     * is none; being final, it cannot be overridden.
     */
    public final String getNet() {
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1807)){
            return (String) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1807);
        }else {
            Context appContext = PerformanceManager.getContext();
            if (appContext == null) {
                return "\u672a\u77e5";
            }
            return AppUtil.getCurrentClassNetworkType(appContext);
        }
    }

    /**
     * Defaults for subclasses to override: an empty city name and a city id of -1.
     */
    public String getCity() {
        return "";
    }

    public long getCityId() {
        return -1;
    }

    /**
     * @return 获取环境信息
     */
    public JSONObject getEnvironment() {

        // Builds a new JSONObject with nine keys on every call. org.json's put removes a key when
        // given a null value, so any descriptor that is still null is left out of the result.
        if(changeQuickRedirect != null && PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, 1808)){
            return (JSONObject) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, 1808);
        }else {
            JSONObject jsonObject = new JSONObject();
            try {
                jsonObject.put("os", os);
                jsonObject.put("token", getToken());
                jsonObject.put("osVersion", osVersion);
                jsonObject.put("sdkVersion", sdkVersion);
                jsonObject.put("appVersion", appVersion);
                jsonObject.put("deviceProvider", deviceProvider);
                // The deviceId key carries getUuid rather than getDeviceId, and a null uuid
                // becomes empty so the key is always present; getUuid is invoked twice.
                jsonObject.put("deviceId", getUuid() == null ? "" : getUuid());
                jsonObject.put("deviceType", deviceType);
                jsonObject.put("mccmnc", mccmnc);
            } catch (JSONException e) {
                // A JSONException is only logged, and the partly filled object is still returned.
                LogUtil.e(LOG_TAG, "DefaultEnvironment - getEnvironment :" + e.getMessage(), e);
            }
            return jsonObject;
        }

    }
}
