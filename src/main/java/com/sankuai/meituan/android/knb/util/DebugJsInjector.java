/*
 * Keeps one shared list of debug script entries, read once from the "inject_debug_js" config
 * array, and a set of selected label ids. Callers add or remove label ids. injectDebugScripts then
 * makes the page load each entry whose labelId is selected and whose script is non-empty. The
 * enabled flag is only stored and returned; injection does not check it.
 */
package com.sankuai.meituan.android.knb.util;

import android.text.TextUtils;

import com.dianping.titans.js.JsHost;
import com.sankuai.meituan.android.knb.KNBConfig;
import com.sankuai.meituan.android.knb.KNBConfigEntity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class DebugJsInjector {
    private List<KNBConfigEntity.DebugJsInject> debugJsInjects;

    private boolean enabled;
    private Set<String> labelIds;

    public static class SingletonHolder {
        /**
         * Built when SingletonHolder is first used, which is also when the config is read, so
         * later config changes are not picked up.
         */
        private static final DebugJsInjector instance = new DebugJsInjector();

        public static DebugJsInjector getInstance() {
            return instance;
        }
    }

    private DebugJsInjector() {
        enabled = false;
        labelIds = new HashSet<>();
        debugJsInjects = loadDebugJsInjects();
    }

    public static DebugJsInjector getInstance() {
        return SingletonHolder.getInstance();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void addLabelId(String labelId) {
        labelIds.add(labelId);
    }

    public void removeLabelId(String labelId) {
        labelIds.remove(labelId);
    }

    public boolean containsLabelId(String labelId) {
        return labelIds.contains(labelId);
    }

    /**
     * Returns the internal list itself, so callers share and can alter the same entries.
     */
    public List<KNBConfigEntity.DebugJsInject> getDebugJsInjects() {
        return debugJsInjects;
    }

    public void injectDebugScripts(JsHost jsHandler) {
        // Adds a <script> tag to the page for every configured inject whose label is selected
        for (KNBConfigEntity.DebugJsInject debugJsInject : debugJsInjects) {
            // Entries whose labelId is not selected, or whose script is empty, are skipped. With
            // no label selected, nothing is injected.
            if (debugJsInject != null && labelIds.contains(debugJsInject.labelId) && !TextUtils.isEmpty(debugJsInject.script)) {
                // The script value becomes the src of a new script element appended to
                // document.head. For example, "d.js" yields script.src = 'd.js'.
                jsHandler.loadJs(String.format("javascript:(function(){\nvar script = document.createElement('script');\nscript.src = '%s';\ndocument.head.appendChild(script);\n" +
                        "})();", debugJsInject.script));
            }
        }
    }

    private List<KNBConfigEntity.DebugJsInject> loadDebugJsInjects() {
        JSONArray jsonArray = KNBConfig.getValue("inject_debug_js", JSONArray.class);
        // A missing or empty array yields an empty list rather than null, so the loop in
        // injectDebugScripts needs no null check.
        if (jsonArray == null || jsonArray.length() == 0) {
            return new ArrayList<>();
        }
        List<KNBConfigEntity.DebugJsInject> injects = new ArrayList<>();
        for (int i = 0; i < jsonArray.length(); i++) {
            JSONObject object = jsonArray.optJSONObject(i);
            // Non-object elements are dropped, and missing keys become empty strings through
            // optString.
            if (object != null) {
                String label = object.optString("label");
                String script = object.optString("script");
                String labelId = object.optString("labelId");

                KNBConfigEntity.DebugJsInject debugJsInject = new KNBConfigEntity.DebugJsInject();
                debugJsInject.label = label;
                debugJsInject.script = script;
                debugJsInject.labelId = labelId;

                injects.add(debugJsInject);
            }
        }
        return injects;
    }
}
