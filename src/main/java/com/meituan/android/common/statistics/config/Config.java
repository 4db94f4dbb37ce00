/*
 * Keeps the statistics on/off switch and the reporting limits for this component. The switch is
 * stored through the shared-preferences helper, so isSwitchOn and saveSwitch share state across
 * instances that use the same context. obtain sends the app name, the platform and a fixed version
 * string to the remote config call, then turns the switch off if the response text contains the
 * app's version name and on otherwise. Retry count and report cap are plain fields with defaults
 * set in the constructor. Each patchable method first asks the patch proxy for a replacement and,
 * if one exists, returns its result instead of running its own body.
 */
package com.meituan.android.common.statistics.config;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.meituan.android.common.statistics.network.NetworkController;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.common.statistics.utils.LogUtil;
import com.meituan.android.common.statistics.utils.SharedPreferencesHelper;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 类简介<br/>
 * 开关的本地逻辑存储
 * <p>详细介绍:<br/>
 * 如果远端配置中包含当前应用版本号，则本地关闭开关，否则开启。
 */

@Deprecated
public class Config {
    /**
     * Static hook read by PatchProxy.isSupport on entry to every patchable method, including those
     * of the inner class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    private Context mContext;
    /**
     * 重试次数
     */
    private int mTryCountIfFail;
    /**
     * 上报数量上限
     * */
    private int mReportMaxCount;
    private AtomicBoolean mIsRunning;
    private static final String CONFIG_CONSTANT_ANDROID = "android";

    private static final String CONFIG_NAME_APPNM = "appname";
    private static final String CONFIG_NAME_APP_VERSION = "version";
    private static final String CONFIG_NAME_PLATFORM = "platform";

    public Config(Context context) {
        if (PatchProxy.isSupport(new Object[] {context}, this, changeQuickRedirect, false, "9746934a353cf5dd1517528f37558f35", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {context}, this, changeQuickRedirect, false, "9746934a353cf5dd1517528f37558f35");
            return;
        }

        mContext = context;
        mIsRunning = new AtomicBoolean(false);
        // The defaults allow three retries on failure and at most 50 records per report; the
        // setters below overwrite these with no range check, so zero or negative values are kept
        // as given.
        mTryCountIfFail = 3;
        mReportMaxCount = 50;
    }

    public boolean isSwitchOn() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "96ef09af9652914da8600a353faacede", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "96ef09af9652914da8600a353faacede");
        }

        // Reads the value written by saveSwitch, so it reflects the last successful obtain call
        // even after a restart.
        return SharedPreferencesHelper.getInstance(mContext).isSwitchOn();
    }

    public void start() {
    }

    public void setTryCount(int tryCount) {
        mTryCountIfFail = tryCount;
    }

    public int getTryCount() {
        return mTryCountIfFail;
    }

    public void setReportCount(int count) {
        mReportMaxCount = count;
    }

    public int getReportCount() {
        return mReportMaxCount;
    }

    private void obtain() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "53516aa91715e7e2355dd82af035183a", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "53516aa91715e7e2355dd82af035183a");
            return;
        }

        // The keys are appname, platform and version; the platform is always the constant
        // "android".
        Map<String, String> params = new HashMap<String, String>();
        params.put(CONFIG_NAME_APPNM, AppUtil.getApplicationName(mContext));
        params.put(CONFIG_NAME_PLATFORM, CONFIG_CONSTANT_ANDROID);
        params.put(CONFIG_NAME_APP_VERSION, "4.28.0.2");

        String result = null;
        try {
            // If the network call throws, the error is logged and result stays null, which the
            // check below treats the same as an empty response.
            result = NetworkController.obtainConfig(params);
        } catch (Exception e) {
            LogUtil.e("statistics", "Reporter - obtain: " + e.getMessage(), e);
        }

        try {
            // An empty or null response leaves the stored switch as it was.
            if (!TextUtils.isEmpty(result)) {
                // A plain substring match: for example, a version name of "4.28" and a response
                // containing "4.28.1" give true, so the switch is saved as off.
                if(result.contains(AppUtil.getVersionName(mContext))){
                    saveSwitch(false);
                }else{
                    saveSwitch(true);
                }
            }
        } catch (Exception e) {
            // If the version lookup or the save throws, the error is logged and the earlier stored
            // value stays.
            LogUtil.e("statistics", "Config - obtain: " + e.getMessage(), e);
        }
    }

    public class ConfigResult {
        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Gson fills switchOff from the JSON key "switch".
         */
        @SerializedName("switch")
        public String switchOff;
    }

    private void saveSwitch(boolean isSwitchOn) {
        // The boolean goes into the proxy's argument array as a Byte, 1 for on and 0 for off.
        if (PatchProxy.isSupport(new Object[] {new Byte(isSwitchOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e73cc2401d88850e1741ad002f7ede5f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[] {new Byte(isSwitchOn ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, "e73cc2401d88850e1741ad002f7ede5f");
            return;
        }

        SharedPreferencesHelper.getInstance(mContext).saveSwitch(isSwitchOn);
    }

    private boolean isNeedRefreshSwitch() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "e9e30a87408817c260b080d6550c6864", 4611686018427387904L)) {
            return (Boolean) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "e9e30a87408817c260b080d6550c6864");
        }

        return SharedPreferencesHelper.getInstance(mContext).isNeedRefreshSwitch();
    }

    public Context getContext() {
        if (PatchProxy.isSupport(new Object[] {}, this, changeQuickRedirect, false, "0bbb460dabbca65b015c1f68e76742a8", 4611686018427387904L)) {
            return (Context) PatchProxy.accessDispatch(new Object[] {}, this, changeQuickRedirect, false, "0bbb460dabbca65b015c1f68e76742a8");
        }

        // Returns the application context rather than the stored one, so holders of the result do
        // not keep a shorter-lived context such as an Activity alive.
        return mContext.getApplicationContext();
    }
}
