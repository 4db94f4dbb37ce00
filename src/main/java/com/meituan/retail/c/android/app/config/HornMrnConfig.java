/*
 * Process-wide store for MRN configuration values pushed as a JSON object. setConfig writes each
 * top-level entry as a string into the retail_horn_mrn PreferenceStore2, and getConfigValue reads
 * one back, defaulting to an empty string. The store is opened lazily on first use, and the
 * singleton is created under the class lock.
 */
package com.meituan.retail.c.android.app.config;

import com.meituan.retail.android.app.PreferenceStore2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Iterator;

import org.json.JSONObject;

/**
 *  MRN相关配置
 */
public class HornMrnConfig {

    public static ChangeQuickRedirect patchRedirect;
    private static HornMrnConfig instance;
    private PreferenceStore2 hornConfig;

    public synchronized static HornMrnConfig getInstance() {
        if (PatchProxy.isSupport(new Object[]{}, null, patchRedirect, true, "", 4611686018427387904L)) {
            return (HornMrnConfig) PatchProxy.accessDispatch(new Object[]{}, null, patchRedirect, true, "");
        }
        // Creation happens lazily under the static synchronized lock, so concurrent first calls
        // still share one instance.
        if (instance == null) {
            instance = new HornMrnConfig();
        }
        return instance;
    }


    public String getConfigValue(String key) {
        if (PatchProxy.isSupport(new Object[]{key}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (String) PatchProxy.accessDispatch(new Object[]{key}, this, patchRedirect, false, "");
        }
        // A key that was never written yields "", so a caller cannot tell a missing key from an
        // empty stored value.
        return getHornConfig().getString(key, "");
    }

    public void setConfig(JSONObject config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, "");
            return;
        }
        applyConfig(config);
    }

    private PreferenceStore2 getHornConfig() {
        if (PatchProxy.isSupport(new Object[]{}, this, patchRedirect, false, "", 4611686018427387904L)) {
            return (PreferenceStore2) PatchProxy.accessDispatch(new Object[]{}, this, patchRedirect, false, "");
        }
        if (hornConfig == null) {
            hornConfig = PreferenceStore2.getInstance("retail_horn_mrn");
        }
        return hornConfig;
    }

    private void applyConfig(JSONObject config) {
        if (PatchProxy.isSupport(new Object[]{config}, this, patchRedirect, false, "", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{config}, this, patchRedirect, false, "");
            return;
        }
        if (config == null) {
            return;
        }
        // Keys are only ever written, never removed, so a key missing from a later config keeps
        // its old value. Each value is stored through toString, so true becomes "true" and a
        // nested object becomes its JSON text.
        Iterator<String> keys = config.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            getHornConfig().putString(key, config.opt(key).toString());
        }
    }

}
