package com.meituan.android.common.babel;

import android.support.annotation.NonNull;

import com.meituan.robust.ChangeQuickRedirect;

/**
 * @className: EnvTracker
 * @desc: 环境跟踪器
 */
public abstract class EnvTracker {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * @Title: obtainToken
     * @desc: 取上报用的token
     * @return token
     */
    @NonNull
    public abstract String obtainToken();

    /**
     * @Title: obtainDeviceId
     * @desc: 取设备ID。
     * @return 设备id
     */
    public abstract String obtainDeviceId();

    /**
     * @Title: obtainLat
     * @desc: 取纬度
     * @return 纬度  for eg. "39.909735"
     */
    public String obtainLat() {
        // Default is an empty string, not null, so callers may read it without a null check;
        // override to report a real latitude.
        return "";
    }

    /**
     * @Title: obtainLng
     * @desc: 取经度
     * @return 经度 for eg. "116.318137"
     */
    public String obtainLng() {
        // Same empty-string default as obtainLat; override together with it so the pair stays
        // consistent.
        return "";
    }
}
