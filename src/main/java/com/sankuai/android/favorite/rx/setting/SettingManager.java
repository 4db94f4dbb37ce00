/*
 * Keeps one shared settings object over the private "settings" SharedPreferences file and answers
 * whether pictures may be fetched. getInstance creates it on the first call and returns that same
 * object afterwards, so the first Context passed decides which preferences are read.
 * shouldLoadPicture combines the stored no-picture flag with the current Wi-Fi state reported by
 * NetworkUtils.
 */
package com.sankuai.android.favorite.rx.setting;

import android.content.Context;
import android.content.SharedPreferences;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.common.utils.NetworkUtils;

public final class SettingManager {
    /**
     * Each method here first passes its arguments to PatchProxy.isSupport with this field; when
     * that returns true, PatchProxy.accessDispatch supplies the outcome and the method's own body
     * does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private static SettingManager instance;
    private Context appContext;
    private SharedPreferences preferences;

    public SettingManager(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, this, redirect, false, "07648f4e51f6df9b33d2bb34aaf0cef5", 4611686018427387904L)) {
            PatchProxy.accessDispatch(args, this, redirect, false, "07648f4e51f6df9b33d2bb34aaf0cef5");
            return;
        }
        this.preferences = context.getSharedPreferences("settings", Context.MODE_PRIVATE);
        // The caller's context is used only to open the preferences; the field keeps its
        // application context for the later Wi-Fi check.
        this.appContext = context.getApplicationContext();
    }

    public static SettingManager getInstance(Context context) {
        Object[] args = {context};
        ChangeQuickRedirect redirect = changeQuickRedirect;
        if (PatchProxy.isSupport(args, null, redirect, true, "866f9a9c85f123c8e649304ea6236817", 4611686018427387904L)) {
            return (SettingManager) PatchProxy.accessDispatch(args, null, redirect, true, "866f9a9c85f123c8e649304ea6236817");
        }
        if (instance == null) {
            instance = new SettingManager(context);
        }
        return instance;
    }

    public boolean isNoPicMode() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Reads the "settings_no_pic_mode" key, which counts as false when it was never written.
        return PatchProxy.isSupport(args, this, redirect, false, "853b68bb799cd52e9fbd57864effeeb4", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "853b68bb799cd52e9fbd57864effeeb4")).booleanValue() : this.preferences.getBoolean("settings_no_pic_mode", false);
    }

    public boolean shouldLoadPicture() {
        Object[] args = new Object[0];
        ChangeQuickRedirect redirect = changeQuickRedirect;
        // Worked cases: flag false gives true without querying the network, because of
        // short-circuiting; flag true on Wi-Fi gives true; flag true off Wi-Fi gives false.
        return PatchProxy.isSupport(args, this, redirect, false, "2eae1b3a33333598f16951c85dc7b31f", 4611686018427387904L) ? ((Boolean) PatchProxy.accessDispatch(args, this, redirect, false, "2eae1b3a33333598f16951c85dc7b31f")).booleanValue() : !isNoPicMode() || NetworkUtils.isWifiConnected(this.appContext);
    }
}
