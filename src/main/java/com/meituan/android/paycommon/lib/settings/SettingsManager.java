/*
 * Decides whether the pay library runs in debug mode and, only in that case, sets up debug options
 * and a debug panel through BarcodeBiggerDialog. It also reads the flavor and debug host through a
 * lazily created singleton. Each method first asks PatchProxy whether an installed patch handles
 * the call, and if so returns the dispatched result instead of running its own body. Debug mode is
 * worked out from PayConfig's context, app name and channel, so PayConfig must be set up before
 * these methods are called.
 */
package com.meituan.android.paycommon.lib.settings;

import android.text.TextUtils;

import com.meituan.android.paybase.utils.EnvUtils;
import com.meituan.android.paycommon.lib.config.PayConfig;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public final class SettingsManager {

    // Robust hot-patch redirect; when a patch is installed, calls are dispatched to it
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Volatile so that double-checked locking in getInstance never hands another thread a partly
     * constructed object.
     */
    private static volatile SettingsManager instance;

    public static void initDebugTools() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "343e21863235d1b44628d9345681f460", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "343e21863235d1b44628d9345681f460");
        } else if (isDebugMode()) {
            BarcodeBiggerDialog.setupDebugOptions();
            BarcodeBiggerDialog.setupDebugPanel();
        }
    }

    public static boolean isDebugMode() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b538bfe6ad31e1262655a90578ae6f15", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b538bfe6ad31e1262655a90578ae6f15")).booleanValue();
        }
        // TextUtils.equals accepts null, so a missing app name or channel just makes the second
        // test false.
        String channel = PayConfig.getInstance().getChannel();
        String appName = PayConfig.getInstance().getAppName();
        // Debug environment, or the internal test channel of the "group" app
        return EnvUtils.isDebugEnv(PayConfig.getInstance().getContext()) || (TextUtils.equals("group", appName) && TextUtils.equals("meituaninternaltest", channel));
    }

    public static SettingsManager getInstance() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "3dbc8d61a4b43d73b424d97617db2c98", 4611686018427387904L)) {
            return (SettingsManager) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "3dbc8d61a4b43d73b424d97617db2c98");
        }
        // Second null check inside the lock stops two racing threads from each creating an
        // instance.
        if (instance == null) {
            synchronized (SettingsManager.class) {
                if (instance == null) {
                    instance = new SettingsManager();
                }
            }
        }
        return instance;
    }

    public String getFlavor() {
        return PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "0e66448f77ef9828d3c2f33bdcbf5c24", 4611686018427387904L) ? (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "0e66448f77ef9828d3c2f33bdcbf5c24") : BarcodeBiggerDialog.getFlavor();
    }

    /** The host pay pages load from in a debug build, as chosen in the debug panel; null otherwise. */
    public String getDebugHost() {
        // Debug mode is checked again on every call, so the host follows the current PayConfig
        // state.
        return isDebugMode() ? BarcodeBiggerDialog.getOption(BarcodeBiggerDialog.OPTION_DEBUG_HOST) : null;
    }
}
