/*
 * Keeps one process-wide object holding biometric page data, one BiometricPageData per user id,
 * and persists it through ErrorLogAction's cache calls. getInstance builds that object once and
 * reuses the cached copy only when the version recorded in SharedPreferences equals the hard-coded
 * version string. saveData records that version, then replaces the current user's entry or appends
 * a new one and writes the static instance back. getCurrentData looks up the entry for PayConfig's
 * current user id.
 */
package com.meituan.android.payaccount.paymanager.bean;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.meituan.android.paybase.utils.MTPaySuppressFBWarnings;
import com.meituan.android.paybase.utils.SettingItemData;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.android.paycommon.lib.utils.dynamiclayout.ErrorLogAction;

import java.io.Serializable;
import java.util.ArrayList;

public class BiometricInfoStorage implements Serializable {

    private static final long serialVersionUID = 1664613977347802847L;

    /**
     * SharedPreferences 存储 SDK 版本
     */
    private static final String PREF_FILE_NAME = "biometric";
    /**
     * SharedPreferences key, inside the biometric file, for the version string that decides
     * whether getInstance reads the cache.
     */
    private static final String KEY_SDK_VERSION = "sdkversion";


    /**
     * The directory used for writes after start-up. getInstance does not set it, so setCacheDir is
     * expected to run before saveData.
     */
    private String cacheDir;
    /**
     * Static, so it is left out of the serialized form, and every caller shares this one object.
     */
    private static BiometricInfoStorage instance;

    private ArrayList<BiometricPageData> biometricDataList;


    public BiometricInfoStorage() {
    }

    /**
     * 使用单例模式
     *
     * @return dataStorage
     */
    @MTPaySuppressFBWarnings("LI_LAZY_INIT_STATIC")
    public static BiometricInfoStorage getInstance(Context context, String userCacheDir) {
        // Only the first call reads or creates the object. Later calls ignore both arguments and
        // return the same object.
        if (instance == null) {
            Object result = null;

            // 如果本地 SDK 版本号与上次保存的相同才读缓存值
            if (isSdkVersionMatched(context)) {
                result = ErrorLogAction.readCache(userCacheDir);
            }

            // Reached on a version mismatch or when nothing is cached. The fresh empty instance is
            // written at once so the directory holds it.
            if (result == null) {
                result = new BiometricInfoStorage();
                ErrorLogAction.writeCache(userCacheDir, result);
            }

            // The cast throws ClassCastException if the cache holds an object of another type.
            instance = (BiometricInfoStorage) result;
        }
        return instance;
    }

    public void setCacheDir(String cacheDir) {
        this.cacheDir = cacheDir;
    }

    /**
     * 存储生物识别数据
     *
     * @param data 生物识别数据
     */
    public void saveData(Context context, BiometricPageData data) {
        // 记录当前 SDK 版本号
        updateSdkVersion(context);

        // Example: with entries for users A and B and current user B, the index is 1 and B's entry
        // is replaced. For user C the index is -1 and the list grows to A, B, C.
        int userDataIndex = findUserIndex(PayConfig.getInstance().getUserId());
        if (userDataIndex >= 0) {
            // 若已存在对应账号的缓存，替换掉原有缓存
            replaceData(userDataIndex, data);
        } else {
            // 若不存在对应账号的缓存，新增一个缓存
            addData(data);
        }
    }

    /**
     * 获取当前用户的生物识别数据
     *
     * @return 生物识别信息类
     */
    public BiometricPageData getCurrentData() {
        int index = findUserIndex(PayConfig.getInstance().getUserId());
        if (index >= 0) {
            return this.getDataList().get(index);
        }
        return null;
    }

    /**
     * 添加生物识别数据
     *
     * @param data 生物识别数据
     */
    private void addData(BiometricPageData data) {
        biometricDataList = this.getDataList();
        biometricDataList.add(data);
        ErrorLogAction.writeCache(cacheDir, instance);
    }

    /**
     * 替换当前账号生物识别缓存数据
     *
     * @param index 缓存索引
     * @param data  生物识别数据
     */
    private void replaceData(int index, BiometricPageData data) {
        // Guards against an index outside the list. When called from saveData, the index comes
        // from this same list, so the check normally passes.
        if (SettingItemData.isEmpty(biometricDataList) || biometricDataList.size() <= index) {
            return;
        }

        biometricDataList.set(index, data);
        saveDataList(biometricDataList);
    }

    /**
     * 保存生物识别数据
     *
     * @param list 生物识别数据列表
     */
    private void saveDataList(ArrayList<BiometricPageData> list) {
        // A null list is swapped for an empty one, so the field is not left null after a save.
        biometricDataList = (list == null ? new ArrayList<BiometricPageData>() : list);
        ErrorLogAction.writeCache(cacheDir, instance);
    }

    /**
     * 本地 SDK 版本是否跟上次存储的 SDK 版本相同
     *
     * @param context 上下文
     * @return 相同返回 TRUE
     */
    private static boolean isSdkVersionMatched(Context context) {
        String sdkVersion = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).getString(KEY_SDK_VERSION, "");
        // A missing key reads as the empty default, so a first run never reads the cache.
        return "5.2.0".equals(sdkVersion);
    }

    /**
     * 更新 SDK 版本号
     *
     * @param context 上下文
     */
    private void updateSdkVersion(Context context) {
        SharedPreferences.Editor editor = context.getSharedPreferences(PREF_FILE_NAME, Context.MODE_PRIVATE).edit();
        editor.putString(KEY_SDK_VERSION, "5.2.0");
        // apply updates the in-memory preferences at once and writes them to disk in the
        // background.
        editor.apply();
    }

    /**
     * 寻找userID所在的索引
     *
     * @param userID user的标志符
     * @return 索引值
     */
    private int findUserIndex(String userID) {
        ArrayList<BiometricPageData> dataList = this.getDataList();

        for (int index = 0, size = dataList.size(); index < size; index++) {
            // TextUtils.equals treats two nulls as equal, and the first matching entry wins over
            // any later duplicate.
            if (TextUtils.equals(userID, dataList.get(index).getUserId())) {
                return index;
            }
        }
        return -1;
    }

    private ArrayList<BiometricPageData> getDataList() {
        if (biometricDataList == null) {
            biometricDataList = new ArrayList<>();
        }
        return biometricDataList;
    }
}
