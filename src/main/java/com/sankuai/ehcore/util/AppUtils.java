/*
 * Static helpers that tell the core whether the build is debuggable and report the app name,
 * version, package name, device and user identifiers, and a short tag for an object. The app name
 * and version come from EhCore's callback when one is set and otherwise from the Android context
 * held by EhCore. Several lookups catch failures so callers get an empty string or false rather
 * than an exception. Two checks compare the bucket from DebugManager with bounds read from JSON.
 * One matches the device model and SDK level against lists from HornConfig, reading each entry
 * through JsonUtils. Each method first offers its call to PatchProxy.
 */
package com.sankuai.ehcore.util;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.uuid.GetUUID;
import com.sankuai.ehcore.EhCore;
import com.sankuai.ehcore.debug.DebugManager;
import com.sankuai.ehcore.horn.HornConfig;
import com.sankuai.ehcore.tools.Logger2;
import com.sankuai.meituan.android.knb.DebugUtils;

public final class AppUtils {
    /**
     * Hook consulted at the start of every method here: when PatchProxy.isSupport reports a
     * replacement for the method, the result comes from PatchProxy.accessDispatch and the method
     * body is not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * True only when EhCore holds a context whose application flags carry the FLAG_DEBUGGABLE bit;
     * a null context or any exception while reading the flags gives false.
     */
    private static boolean isDebugApp() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "5107403d3722951f0dd3cb873f1d4151", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "5107403d3722951f0dd3cb873f1d4151");
        }
        try {
            if (EhCore.getContext() != null) {
                return (EhCore.getContext().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
            }
        } catch (Exception e) {

        }
        return false;
    }


    /**
     * True whenever isDebugApp is true, so a debuggable build always counts as an internal test
     * build.
     */
    public static boolean isInternalTest() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1eef81405447ec00cdd5589d14135608", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1eef81405447ec00cdd5589d14135608");
        }
        return isDebugApp() || "meituaninternaltest".equals("");
    }

    /**
     * Joins the runtime class's simple name and its hash code with no separator, e.g. a Foo whose
     * hashCode is 42 gives "Foo42"; null gives an empty string. Two objects only get different
     * tags as far as their hash codes differ.
     */
    public static String getObjectTag(Object obj) {
        if (PatchProxy.isSupport(new Object[]{obj}, null, changeQuickRedirect, true, "d603bc05435ac975df38f6bde3b4f621", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{obj}, null, changeQuickRedirect, true, "d603bc05435ac975df38f6bde3b4f621");
        }
        if (obj == null) {
            return "";
        }
        return obj.getClass().getSimpleName() + obj.hashCode();
    }

    /**
     * Prefers the app name from EhCore's callback and falls back to the package name when no
     * callback is set; any exception is logged and turns into an empty string.
     */
    public static String getIdentifier() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "d103713fcb48f6e99ba698a27e0600b8", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "d103713fcb48f6e99ba698a27e0600b8");
        }
        try {
            if (EhCore.getCallback() != null) {
                return EhCore.getCallback().getAppName();
            } else {
                return getPackageName2();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            return "";
        }
    }

    /**
     * Same order as getIdentifier: the callback's app version if a callback is set, otherwise the
     * versionName read for EhCore's context; exceptions are logged and give an empty string.
     */
    public static String getVersionTag() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "e532168a549a3b7944adf0b1d810b12f", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "e532168a549a3b7944adf0b1d810b12f");
        }
        try {
            if (EhCore.getCallback() != null) {
                return EhCore.getCallback().getAppVersion();
            } else {
                return getVersionName(EhCore.getContext());
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            return "";
        }
    }

    /**
     * Any Throwable, including the one raised when EhCore has no context yet, is swallowed and
     * leaves the empty default.
     */
    public static String getPackageName2() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "bda1a629b62806db6fe5ec5f0c22a9d2", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "bda1a629b62806db6fe5ec5f0c22a9d2");
        }
        String str = "";
        try {
            str = EhCore.getContext().getPackageName();
        } catch (Throwable unused) {
        }
        return str;
    }

    /**
     * Gives an empty string for a null context or when the package lookup throws; otherwise the
     * versionName from the package info.
     */
    public static String getVersionName(Context context) {
        if (PatchProxy.isSupport(new Object[]{context}, null, changeQuickRedirect, true, "2923c6df73a269e26d03188b5fd8c234", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{context}, null, changeQuickRedirect, true, "2923c6df73a269e26d03188b5fd8c234");
        }
        if (context == null) {
            return "";
        }
        String str = "";
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 16384).versionName;
        } catch (Throwable unused) {
            return str;
        }
    }

    /**
     * getKnbInfo is called twice, once for the null check and once for the value, and no exception
     * is caught here, unlike in getKnbDeviceId.
     */
    public static String getKnbUserId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "b47d0430ab3d9b435d9082ff1ad114ae", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "b47d0430ab3d9b435d9082ff1ad114ae");
        } else if (DebugUtils.getKnbInfo() != null) {
            return DebugUtils.getKnbInfo().getUserId();
        } else {
            return "";
        }
    }

    /**
     * Same shape as getKnbUserId, returning the channel, or an empty string when getKnbInfo gives
     * null.
     */
    public static String getKnbChannel() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "20d314a9447bf6c6de3de6a4f1a0c1f9", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "20d314a9447bf6c6de3de6a4f1a0c1f9");
        } else if (DebugUtils.getKnbInfo() != null) {
            return DebugUtils.getKnbInfo().getChannel();
        } else {
            return "";
        }
    }

    /**
     * Asks the UUID library for the identifier tied to EhCore's context; any exception is logged
     * and yields an empty string.
     */
    public static String getUuid() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "78a814f17a9f2c9aba172cf0a03ba8f1", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "78a814f17a9f2c9aba172cf0a03ba8f1");
        }
        try {
            return GetUUID.getInstance().getUUID(EhCore.getContext());
        } catch (Exception e) {
            Logger2.error(e.getMessage());
            return "";
        }
    }

    /**
     * Empty string when getKnbInfo gives null or throws; a thrown exception is logged first.
     */
    public static String getKnbDeviceId() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "47102de456c6dd3ff64a1b6fbaa951a7", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "47102de456c6dd3ff64a1b6fbaa951a7");
        }
        try {
            if (DebugUtils.getKnbInfo() != null) {
                return DebugUtils.getKnbInfo().getDeviceId();
            }
        } catch (Exception e) {
            Logger2.error(e.getMessage());
        }
        return "";
    }

    /**
     * True if the device matches an entry of the model list or the SDK level matches an entry of
     * the SDK list; a null list is skipped. With no model match and an SDK list [28, 29] on SDK
     * 29, the first loop leaves z false and the second loop returns true.
     */
    public static boolean isDeviceInHornList() {
        if (PatchProxy.isSupport(new Object[0], null, changeQuickRedirect, true, "1864506999891525354da18a06e64a7e", 4611686018427387904L)) {
            return (boolean) PatchProxy.accessDispatch(new Object[0], null, changeQuickRedirect, true, "1864506999891525354da18a06e64a7e");
        }
        JsonArray deviceModelList = HornConfig.getDeviceModelList();
        JsonArray sdkVersionList = HornConfig.getSdkVersionList();
        boolean z = false;
        int i = 0;
        while (true) {
            // Stops at the first matching model; z keeps the match so the SDK loop still runs
            // before the method returns.
            if (deviceModelList == null || i >= deviceModelList.size()) {
                break;
            }
            // Entries that are not JSON primitives read as an empty string, which never equals the
            // manufacturer-and-model string.
            if (ScreenUtils.getDeviceModel().equals(JsonUtils.getString(deviceModelList.get(i), ""))) {
                z = true;
                break;
            }
            i++;
        }
        int i2 = 0;
        while (sdkVersionList != null && i2 < sdkVersionList.size()) {
            // Entries that are not numeric read as -1, which no SDK level equals.
            if (Build.VERSION.SDK_INT == JsonUtils.getInt(sdkVersionList.get(i2), -1)) {
                return true;
            }
            i2++;
        }
        return z;
    }

    /**
     * Treats the first and last entries as inclusive bounds on the bucket and ignores those
     * between; an empty array puts every bucket in range. For [3, 5, 9] bucket 4 passes since 4 >=
     * 3 and 4 <= 9, while bucket 10 fails. The array must be non-null, as size() is called on it
     * directly, and a non-numeric bound reads as 0.
     */
    public static boolean isDebugVersionInRange(JsonArray jsonArray) {
        if (PatchProxy.isSupport(new Object[]{jsonArray}, null, changeQuickRedirect, true, "c1aa5d60c58e13107ffd32d2e726d54d", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jsonArray}, null, changeQuickRedirect, true, "c1aa5d60c58e13107ffd32d2e726d54d")).booleanValue();
        }
        if (jsonArray.size() < 1) {
            return true;
        }
        int bucket = DebugManager.getInstance().getBucket();
        return bucket >= JsonUtils.getInt(jsonArray.get(0), 0) && bucket <= JsonUtils.getInt(jsonArray.get(jsonArray.size() - 1), 0);
    }

    /**
     * Reads the "ab" member and requires the bucket to be strictly below it, so {"ab": 10} accepts
     * bucket 9 but not 10. A missing or non-numeric member, or a non-object element, falls back to
     * Integer.MAX_VALUE, which any smaller bucket passes.
     */
    public static boolean isDebugVersionBelowMax(JsonElement jsonElement) {
        if (PatchProxy.isSupport(new Object[]{jsonElement}, null, changeQuickRedirect, true, "6eb44f85b8eda249fb491fa6dc2b1a82", 4611686018427387904L)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{jsonElement}, null, changeQuickRedirect, true, "6eb44f85b8eda249fb491fa6dc2b1a82")).booleanValue();
        }
        return DebugManager.getInstance().getBucket() < JsonUtils.getInt(JsonUtils.getMember(jsonElement, "ab"), Integer.MAX_VALUE);
    }
}
