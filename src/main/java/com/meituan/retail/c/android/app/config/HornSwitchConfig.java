/*
 * Keeps a fixed set of feature switches from a pushed JSON config in the retail_horn
 * PreferenceStore2. setConfig stores the object, and applySwitches walks the six keys listed in
 * the constructor, writing each key present in the config as a boolean. Keys outside that list are
 * ignored. setConfig is synchronized, so concurrent pushes are applied one after another.
 */
package com.meituan.retail.c.android.app.config;

import com.meituan.retail.android.app.PreferenceStore2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * 后台下发的配置
 */
public class HornSwitchConfig {

    public static ChangeQuickRedirect patchRedirect;
    private static HornSwitchConfig instance;
    private PreferenceStore2 hornConfig;

    public static synchronized HornSwitchConfig getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (HornSwitchConfig) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, "");
        }
        // Creation happens lazily under the class lock, so concurrent first calls share one
        // instance.
        if (instance == null) {
            instance = new HornSwitchConfig();
        }
        return instance;
    }

    private List<String> switchKeys;

    public HornSwitchConfig() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "");
            return;
        }
        // Only these six keys are ever read from a pushed config, so a new switch needs its key
        // added here.
        switchKeys = Arrays.asList(
            "im_message_enable",
            "msg_center_enable",
            "score_enable",
            "evaluate_enable",
            "wifi_auth_enable",
            "poi_wifi_cache_enable"
        );
    }

    private JSONObject config;

    public synchronized void setConfig(JSONObject object) {
        if (PatchProxy.isSupport(new Object[]{object}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{object}, this, patchRedirect, false, "");
            return;
        }
        // The object is kept in a field so that applySwitch can read it, and it stays there until
        // the next setConfig replaces it.
        this.config = object;
        applySwitches();
    }

    private void applySwitches() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "");
            return;
        }
        // A null config writes nothing and leaves the previously stored switch values in place.
        if (config == null) {
            return;
        }

        for (String key : switchKeys) {
            applySwitch(key);
        }
    }

    private PreferenceStore2 getHornConfig() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (PreferenceStore2) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "");
        }
        if (hornConfig == null) {
            hornConfig = PreferenceStore2.getInstance("retail_horn");
        }
        return hornConfig;
    }

    private void applySwitch(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, "");
            return;
        }
        // A key absent from the config keeps its stored value. optBoolean gives false for a value
        // that is neither a boolean nor the string "true" or "false", so a pushed 1 is stored as
        // false.
        if (config.has(key)) {
            getHornConfig().putBoolean(key, config.optBoolean(key));
        }
    }
}
