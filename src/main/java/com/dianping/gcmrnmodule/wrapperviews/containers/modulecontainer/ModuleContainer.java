package com.dianping.gcmrnmodule.wrapperviews.containers.modulecontainer;

import android.annotation.SuppressLint;

import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;
import java.util.Map;

/**
 * One module of a page of modules, under the key the script gives it ("moduleKey"). Its MRN module
 * key is set once it has info to show, and is null while it has none.
 */
@SuppressLint("ViewConstructor")
public class ModuleContainer extends BaseWrapperView {
    private Map<String, Object> moduleInfo = new HashMap<>();
    private String mrnModuleKey;

    public ModuleContainer(ReactContext context) {
        super(context);
    }

    public String getModuleKey() {
        Object key = properties.get("moduleKey");
        return key == null ? String.valueOf(getId()) : key.toString();
    }

    public String getMRNModuleKey() {
        return mrnModuleKey;
    }

    public Map<String, Object> getModuleInfo() {
        return moduleInfo;
    }

    /** Fills the module's own info; a map given gets it too. */
    @Override
    public void collectParams(Map<String, Object> map) {
        Map<String, Object> info = new HashMap<>();
        super.collectParams(info);
        moduleInfo = info;
        mrnModuleKey = childViews.isEmpty() ? null : getModuleKey();
        if (map != null) {
            map.putAll(info);
        }
    }
}
