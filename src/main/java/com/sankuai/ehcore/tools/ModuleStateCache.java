/*
 * Keeps per-core module settings and one app-wide launch-duration figure in static state shared by
 * every caller. Settings are held in a map keyed by the tag string that AppUtils.getObjectTag
 * derives from a core. store/fromEhCore/clear only delegate to
 * setModuleInfo/getModuleInfo/removeModuleInfo. updateElapsed writes the launch figure and clears
 * the first-launch flag, and getElapsedTime reads it.
 */
package com.sankuai.ehcore.tools;

import com.google.gson.JsonElement;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.ehcore.module.core.EhCore;
import com.sankuai.ehcore.util.AppUtils;
import com.sankuai.ehcore.util.DeviceUtil;

import java.util.HashMap;
import java.util.Map;

public class ModuleStateCache {

    /**
     * Each guarded method passes this to PatchProxy.isSupport; when that answers true, the call
     * goes to accessDispatch instead and the body after the check does not run.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public static boolean isFirstLaunch = true;  //首次启动标识
    public static long elapsedTime = -1;       //启动耗时,-1表示未记录
    /**
     * Two cores whose tags are equal share one entry here.
     */
    private static HashMap<String, ModuleInfo> moduleInfoMap = new HashMap<>();     //用于存放各EhCore对应的参数

    /**
     * Mutable holder with public fields; only switchValue, counts, priority and nonce get values
     * in the constructor, so the other fields keep Java defaults (false, 0, null).
     */
    public static class ModuleInfo {
        public static ChangeQuickRedirect changeQuickRedirect;
        public boolean active;
        public boolean secure;
        public boolean compressed;
        public boolean encrypted;
        public boolean debug;
        public boolean cacheable;
        public boolean enabled;
        public boolean retryable;
        public int limit;
        public String path;
        public String appId;
        public String appKey;
        public String region;
        public String channel;
        public String locale;
        public String platform;
        public int priority;
        public String version;
        public String name;
        public String switchValue;
        public Map<String, JsonElement> jsonParams;
        public Map<String, Integer> counts;
        private String nonce;               //5位随机字符串

        public ModuleInfo() {
            // When dispatched, none of the defaults below are assigned.
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "936e8464dc282eba410f36615793df04", 4611686018427387904L)) {
                PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "936e8464dc282eba410f36615793df04");
                return;
            }
            this.switchValue = "false";
            this.counts = new HashMap<>();
            this.priority = Integer.MAX_VALUE;                      //优先级默认值
            // Fixed once per instance, so each fresh default ModuleInfo from getModuleInfo carries
            // a different nonce.
            nonce = DeviceUtil.randomString(5);
        }

        // 负值时返回默认值48
        public int getLimit() {
            // Because the constructor leaves limit at 0, an unset limit returns 0; only negatives
            // map to 48, e.g. -1 gives 48 while 5 gives 5.
            return limit >= 0 ? limit : 48;
        }

        public String getNonce() {
            return nonce;
        }

        public Map<String, JsonElement> getJsonParams() {
            if (PatchProxy.isSupport(new Object[]{}, this, changeQuickRedirect, false, "8f3fa32b04e2e49c84aad07a0856331a", 4611686018427387904L)) {
                return (Map) PatchProxy.accessDispatch(new Object[]{}, this, changeQuickRedirect, false, "8f3fa32b04e2e49c84aad07a0856331a");
            }
            // The empty map returned when the field is null is not stored, so entries put into it
            // are lost.
            return jsonParams != null ? jsonParams : new HashMap<String, JsonElement>();
        }

    }

    /**
     * EhCore状态和key放入Map
     */
    public static void setModuleInfo(EhCore tracker, ModuleInfo moduleInfo) {
        if (PatchProxy.isSupport(new Object[]{tracker, moduleInfo}, null, changeQuickRedirect, true, "64fded75ee26fc0f63b4b6ce7fe5aa11", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tracker, moduleInfo}, null, changeQuickRedirect, true, "64fded75ee26fc0f63b4b6ce7fe5aa11");
            return;
        }
        // Replaces any earlier entry under the same tag; a null moduleInfo is stored too, and
        // getModuleInfo then treats it as absent.
        moduleInfoMap.put(AppUtils.getObjectTag(tracker), moduleInfo);
    }

    /**
     * 通过EhCore获取Map中的信息
     * @return Map的信息,不存在时返回新的默认信息
     */
    public static ModuleInfo getModuleInfo(EhCore tracker) {
        if (PatchProxy.isSupport(new Object[]{tracker}, null, changeQuickRedirect, true, "6c320788881a9d5e8437eece8be2b16f", 4611686018427387904L)) {
            return (ModuleInfo) PatchProxy.accessDispatch(new Object[]{tracker}, null, changeQuickRedirect, true, "6c320788881a9d5e8437eece8be2b16f");
        }
        ModuleInfo moduleInfo = moduleInfoMap.get(AppUtils.getObjectTag(tracker));
        if (moduleInfo != null) {
            return moduleInfo;
        }
        // The default object is not put into the map, so changes to it are not kept for later
        // lookups.
        return new ModuleInfo();
    }

    /** The page's module state, kept for its core (as setModuleInfo). */
    public static void store(EhCore tracker, ModuleInfo moduleInfo) {
        setModuleInfo(tracker, moduleInfo);
    }

    /** The module state of a core (as getModuleInfo). */
    public static ModuleInfo fromEhCore(EhCore tracker) {
        return getModuleInfo(tracker);
    }

    /** Drops the module state of a released core (as removeModuleInfo). */
    public static void clear(EhCore tracker) {
        removeModuleInfo(tracker);
    }

    /**
     * 移除Module相关信息
     * @param tracker EhCore
     */
    public static void removeModuleInfo(EhCore tracker) {
        if (PatchProxy.isSupport(new Object[]{tracker}, null, changeQuickRedirect, true, "174c852e05e01bb2d06719ef6ac54cde", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tracker}, null, changeQuickRedirect, true, "174c852e05e01bb2d06719ef6ac54cde");
            return;
        }
        // After removal, getModuleInfo for this core returns a new default object.
        moduleInfoMap.remove(AppUtils.getObjectTag(tracker));
    }

    /**
     *  更新启动耗时, 如果是首次启动,记录距启动时间的耗时
     */
    public static void updateElapsed(boolean fromTracker) {
        if (PatchProxy.isSupport(new Object[]{new Byte(fromTracker ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "0140654d00f033b5104f5797d05fd9e9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Byte(fromTracker ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, "0140654d00f033b5104f5797d05fd9e9");
            return;
        }
        // A tracker call marks the duration as 0 and ends the first launch, so a later non-tracker
        // call falls to the -1 branch.
        if (fromTracker) {
            elapsedTime = 0;
            isFirstLaunch = false;
        } else if (isFirstLaunch) {
            // Uses a different EhCore class from the imported one, e.g. a start time of 1000 and a
            // current time of 1350 store 350.
            elapsedTime = System.currentTimeMillis() - com.sankuai.ehcore.EhCore.getStartTime();
            isFirstLaunch = false;
        } else {
            // Any non-tracker call after the first one resets the figure to "not recorded".
            elapsedTime = -1;
        }
    }

    /**
     * 获取启动耗时
     * @return 未记录时返回null
     */
    public static Object getElapsedTime() {
        if (PatchProxy.isSupport(new Object[]{}, null, changeQuickRedirect, true, "f0e926f283c9137a1d67f1d91264d932", 4611686018427387904L)) {
            return PatchProxy.accessDispatch(new Object[]{}, null, changeQuickRedirect, true, "f0e926f283c9137a1d67f1d91264d932");
        }
        // A recorded value is returned boxed as a Long, and the -1 sentinel becomes null.
        if (elapsedTime == -1) {
            return null;
        } else {
            return elapsedTime;
        }
    }
}
