/*
 * Fetches, caches and persists the quick-report configuration. updateConfig hands a Runnable to
 * StatisticsHandler's getConfig that asks the server for the current config version, then
 * downloads the full config only when shouldUpdate says the cached one is missing, replaced or
 * older. A downloaded config is parsed into configInfo in memory, encrypted into the local file
 * "quick", and the refresh time is recorded. readConfigToMemory restores configInfo from that
 * file. shouldRequestServer decides from the stored time whether a new server round is due. Every
 * read and write of configInfo holds this instance's monitor.
 */
package com.meituan.android.common.statistics.quickreport;

import android.content.Context;
import android.text.TextUtils;

import com.meituan.android.common.statistics.Interface.AbsEnvironment;
import com.meituan.android.common.statistics.Interface.IEnvironment;
import com.meituan.android.common.statistics.StatisticsHandler;
import com.meituan.android.common.statistics.network.NetworkController;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.android.common.statistics.utils.DESHelper;
import com.meituan.android.common.statistics.utils.FileUtil;
import com.meituan.android.common.statistics.utils.SharedPreferencesHelper;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 快速上报服务配置管理类
 */
public class QuickReportConfigManager {

    /**
     * The three %s slots are filled in order with app name, app version and SDK version.
     */
    private static final String BASE_URL = "https://config-service.example/delivery/api/configFile?appName=%s&appVersion=%s&platform=Android&sdkVersion=%s";

    //快速上报服务开关降级标记
    public static volatile boolean lxOldVerSwitch;
    /**
     * Starts null until readConfigToMemory or a download fills it, and shouldUpdate treats null as
     * needing a download.
     */
    private ConfigInfo configInfo;
    public static volatile boolean isLoadingConfig;

    private QuickReportConfigManager() {

    }

    public static class InnerClass {
        /**
         * The holder class delays creating the single instance until getInstance first touches
         * InnerClass, and the JVM's class initialisation makes that creation happen once.
         */
        private static final QuickReportConfigManager INSTANCE = new QuickReportConfigManager();
    }

    public static final QuickReportConfigManager getInstance() {
        return InnerClass.INSTANCE;
    }

    public interface UpdateConfigListener {
        void onUpdateFinished();
    }

    /**
     * On each of the shown exit paths the listener, when non-null, gets onUpdateFinished, whether
     * or not anything was downloaded.
     */
    public void updateConfig(final Context context, final IEnvironment env, final UpdateConfigListener updateConfigListener) {
        StatisticsHandler.getInstance().getConfig(new Runnable() {
            @Override
            public void run() {
                // Seeds the switch from preferences so it keeps the last saved value if the
                // version request then fails.
                lxOldVerSwitch = SharedPreferencesHelper.getInstance(context).getLxOldVerSwitch();
                //能走下来说明 需要向服务器请求配置文件了
                ConfigVersion version = getConfigVersion(context, env);
                if (version == null) {
                    if (updateConfigListener != null) {
                        updateConfigListener.onUpdateFinished();
                    }
                    return;
                }
                if (shouldUpdate(version)) {
                    String url = version.url;
                    if (!TextUtils.isEmpty(url)) {
                        JSONObject jsonObject = getConfigInfo(url);
                        if (jsonObject == null) {
                            if (updateConfigListener != null) {
                                updateConfigListener.onUpdateFinished();
                            }
                            return;
                        }
                        try {
                            //标记本地配置版本
                            jsonObject.put("localVer", 1);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        saveToMemory(jsonObject);
                        boolean result = saveToFile(context, jsonObject);
                        // The time is stored only after the file write succeeds, so a failed write
                        // leaves the old time and shouldRequestServer keeps its earlier answer.
                        if (result) {
                            updateConfigTime(context);
                        }

                    }
                } else {
                    // When the cached config is current, the refresh time is still renewed.
                    updateConfigTime(context);
                }
                if (updateConfigListener != null) {
                    updateConfigListener.onUpdateFinished();
                }
            }
        });
    }


    // 可能会返回null. 调用前判空
    private ConfigVersion getConfigVersion(Context context, IEnvironment environment) {
        if (environment == null || context == null) {
            return null;
        }
        String appName = environment.getAppName();
        if (TextUtils.isEmpty(appName)) {
            appName = AppUtil.getApplicationName(context);
        }
        // Only an AbsEnvironment can supply the version here; any other environment falls back to
        // the package version name.
        String appVersion = environment instanceof AbsEnvironment ? ((AbsEnvironment) environment).getAPP() : null;
        if (TextUtils.isEmpty(appVersion)) {
            appVersion = AppUtil.getVersionName(context);
        }
        String sdkVersion = "4.28.0.2";
        if (TextUtils.isEmpty(appName) || TextUtils.isEmpty(appVersion) || TextUtils.isEmpty(sdkVersion)) {
            return null;
        }
        String url = String.format(BASE_URL, appName, appVersion, sdkVersion);
        QuickReportConfigVersion versionInfo = NetworkController.getQuickReportConfigVersion(url);
        if (versionInfo == null) {
            return null;
        }
        // Overwritten and persisted whenever a version response arrives, even if its data part is
        // null.
        lxOldVerSwitch = versionInfo.lxOldVerSwitch;
        SharedPreferencesHelper.getInstance(context).saveLxOldVerSwitch(lxOldVerSwitch);
        if (versionInfo.data != null && !versionInfo.data.isJsonNull()) {
            ConfigVersion version = new ConfigVersion();
            // A missing key throws and is caught, so fields set before it stay and later ones keep
            // their defaults; a response without "url" yields version set but url and fileName
            // null, and updateConfig then downloads nothing.
            try {
                version.version = versionInfo.data.getAsJsonObject().get("configVersion").getAsInt();
                version.url = versionInfo.data.getAsJsonObject().get("url").getAsString();
                version.fileName = versionInfo.data.getAsJsonObject().get("fileName").getAsString();
            } catch (Throwable e) {
                e.printStackTrace();
            }
            return version;
        }
        return null;
    }

    public static class ConfigVersion {
        public int version;
        public String url;
        public String fileName;

        private ConfigVersion() {
        }
    }


    /**
     * Checks run in order. With a cached fileName "a" and cnfver 3, a remote "a" at version 4
     * returns true and at version 3 returns false.
     */
    private synchronized boolean shouldUpdate(ConfigVersion version) {
        //配置文件不存在
        if (configInfo == null) {
            return true;
        }
        //远端的fileName为空
        if (TextUtils.isEmpty(version.fileName)) {
            return true;
        }
        //配置文件要替换
        if (!version.fileName.equals(configInfo.getFileName())) {
            return true;
        }
        //配置文件更新
        return configInfo.getCnfver() < version.version;
    }

    // 可能会返回null. 调用前判空
    private JSONObject getConfigInfo(String url) {
        String result = NetworkController.getQuickReportConfig(url);
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        JSONObject res = null;
        try {
            // Unparseable text leaves res null, so updateConfig treats it the same as a failed
            // download.
            res = new JSONObject(result);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return res;
    }

    private void saveToMemory(JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        synchronized (this) {
            configInfo = ConfigInfo.getConfigInfoFromJSON(jsonObject);
        }
    }

    private boolean saveToFile(Context context, JSONObject jsonObject) {
        if (context == null || jsonObject == null) {
            return false;
        }
        // The file holds the DES-encrypted JSON text that readConfigToMemory decrypts.
        String content = DESHelper.encrypt(jsonObject.toString());
        return FileUtil.writeFile(context, "quick", content);
    }

    private void updateConfigTime(Context context) {
        if (context == null) {
            return;
        }
        SharedPreferencesHelper.getInstance(context).saveQuickReportConfigTime();
    }

    public void readConfigToMemory(final Context context) {
        if (context == null) {
            return;
        }
        // The read, decrypt and parse all happen under the lock. If the content is empty or the
        // JSON fails to parse, the existing configInfo is left as it was.
        synchronized (this) {
            String content = FileUtil.readFile(context, "quick");
            content = DESHelper.decrypt(content);
            if (!TextUtils.isEmpty(content)) {
                try {
                    JSONObject jsonObject = new JSONObject(content);
                    configInfo = ConfigInfo.getConfigInfoFromJSON(jsonObject);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    public synchronized ConfigInfo getConfigInfo() {
        return configInfo;
    }

    public boolean shouldRequestServer(Context context) {
        long time = SharedPreferencesHelper.getInstance(context).getQuickReportConfigTime();
        //获取为0
        if (time == 0) {
            return true;
        }
        //检查是否过期
        return com.meituan.android.common.unionid.oneid.util.AppUtil.checkOverdue(time);
    }

}
