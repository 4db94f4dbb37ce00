/*
 * Base class for a host-supplied API handler. Subclasses implement invoke to answer a named call
 * with JSON params through IApiCallback, and may override the empty lifecycle and activity-result
 * hooks. The host first attaches an ActivityHost with setActivityAndAppId, and every accessor and
 * launch method then delegates to it. Before that attachment, or after null is set, the getters
 * return null and the launch methods do nothing.
 */
package com.meituan.mmp.main;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.IBinder;
import android.support.annotation.Keep;

import com.meituan.mmp.lib.config.AppConfig;

import java.io.File;

import org.json.JSONObject;

@Keep
public abstract class CustomApi {

    /**
     * Assigned only through setActivityAndAppId; each method below checks it for null before
     * delegating.
     */
    private ActivityHost mActivity;

    public abstract void invoke(String apiName, JSONObject params, IApiCallback result);

    public void onCreate() {

    }

    public void onPause() {

    }

    public void onResume() {

    }

    public void onDestroy() {

    }

    public void onActivityResult(int requestCode, Intent data, IApiCallback callback) {

    }

    public final void startActivityForResult(Intent intent) {
        if (mActivity != null) {
            // Uses the fixed request code 97, whereas startActivity passes -1, so every CustomApi
            // launch for a result shares this one code.
            mActivity.startActivity(intent, 97);
        }
    }

    public final void startActivity(Intent intent) {
        if (mActivity != null) {
            mActivity.startActivity(intent, -1);
        }
    }

    /**
     * 供api Host内部使用，业务侧调用无效
     *
     * @param activity 宿主页面
     */
    public final void setActivityAndAppId(final ActivityHost activity) {
        mActivity = activity;
    }

    public final String getAppId() {
        if (mActivity != null) {
            // App id, share environment and app icon are all read from the same host AppConfig
            // that getAppConfig returns.
            return mActivity.getAppConfig().getAppId();
        }
        return null;
    }

    public Context getContext() {
        if (mActivity != null) {
            return mActivity.getContext();
        }
        return null;
    }

    public final Bitmap getTopPageBitmap() {
        if (mActivity != null) {
            return mActivity.getTopPageBitmap();
        }
        return null;
    }

    public final File transformLocalPathToFile(String originUrl) {
        if (mActivity != null) {
            return mActivity.transformLocalPathToFile(originUrl);
        }
        return null;
    }

    public final String getShareEnvironment() {
        if (mActivity != null) {
            return mActivity.getAppConfig().getShareEnvironment();
        }
        return null;
    }

    public final String getAppIcon() {
        if (mActivity != null) {
            return mActivity.getAppConfig().getAppIcon();
        }
        return null;
    }

    public final IBinder getWindowToken() {
        if (mActivity != null) {
            return mActivity.getWindowToken();
        }
        return null;
    }

    public AppConfig getAppConfig() {
        if (mActivity != null) {
            return mActivity.getAppConfig();
        }
        return null;
    }
}
