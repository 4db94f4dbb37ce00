/*
 * Keeps an index of ModuleContainer children by module key and reports it through collectParams.
 * addView registers each container child and removeWrapperViewAt unregisters it, so the map
 * matches the current child list. collectParams copies this view's props and, if any containers
 * are registered, adds a "moduleKeys" entry. That entry is built from moduleKeyGroups, with each
 * known key swapped for its container's MRN module key. Children must be added before
 * collectParams runs, or their keys pass through untranslated.
 */
package com.dianping.gcmrnmodule.wrapperviews.items.modules;

import android.annotation.SuppressLint;

import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.dianping.gcmrnmodule.wrapperviews.WrapperView;
import com.dianping.gcmrnmodule.wrapperviews.containers.modulecontainer.ModuleContainer;
import com.facebook.react.bridge.ReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class ModuleWrapperView extends WrapperView {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Keyed by getModuleKey(); a second container with the same key replaces the first.
     */
    private Map<String, ModuleContainer> moduleContainerMap;
    /**
     * Groups of module keys read by collectParams to shape "moduleKeys"; nothing in this class
     * adds to it after construction.
     */
    public List<List<String>> moduleKeyGroups;

    public ModuleWrapperView(ReactContext context) {
        super(context);
        // When PatchProxy reports support, the call goes to accessDispatch and the field setup
        // below is skipped.
        if (PatchProxy.isSupport(new Object[]{context}, this, changeQuickRedirect, false, "8258b29a4aedd269662db3637c649448", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, changeQuickRedirect, false, "8258b29a4aedd269662db3637c649448");
            return;
        }
        moduleContainerMap = new HashMap<>();
        moduleKeyGroups = new ArrayList<>();
    }

    public Map<String, ModuleContainer> getWrapperViewMap() {
        return moduleContainerMap;
    }

    @Override
    public void collectParams(Map<String, Object> propsMap) {
        if (PatchProxy.isSupport(new Object[]{propsMap}, this, changeQuickRedirect, false, "dd06b707ecdd53c16ecd746cddbbab9e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{propsMap}, this, changeQuickRedirect, false, "dd06b707ecdd53c16ecd746cddbbab9e");
            return;
        }
        // Props go in first, so the "moduleKeys" put below overrides any prop of that name.
        propsMap.putAll(props);
        // With no registered containers, no "moduleKeys" entry is added at all.
        if (moduleContainerMap.size() > 0) {
            for (ModuleContainer container : moduleContainerMap.values()) {
                // Each container collects its own params before its MRN key is read in the loop
                // below.
                container.collectParams((Map<String, Object>) null);
            }
            // Replace each known module key by its MRN module key; unknown keys pass through unchanged
            List<List<String>> moduleKeys = new ArrayList<>();
            // Example: groups [["a","b"]], "a" registered with MRN key "m", "b" not registered,
            // gives [["m","b"]].
            for (List<String> group : moduleKeyGroups) {
                List<String> arr = new ArrayList<>();
                for (String key : group) {
                    ModuleContainer container = moduleContainerMap.get(key);
                    if (container == null) {
                        arr.add(key);
                        continue;
                    }
                    // A registered container whose MRN key is null is dropped, so a group can
                    // shrink, even to empty.
                    if (container.getMRNModuleKey() != null) {
                        arr.add(container.getMRNModuleKey());
                    }
                }
                moduleKeys.add(arr);
            }
            propsMap.put("moduleKeys", moduleKeys);
        }
    }

    @Override
    public void addView(BaseWrapperView child, int index) {
        if (PatchProxy.isSupport(new Object[]{child, new Integer(index)}, this, changeQuickRedirect, false, "e3dbe604bfb2aa9e9df54872ed8cd242", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{child, new Integer(index)}, this, changeQuickRedirect, false, "e3dbe604bfb2aa9e9df54872ed8cd242");
            return;
        }
        // Only ModuleContainer children are indexed; every child is still passed to the
        // superclass.
        if (child instanceof ModuleContainer) {
            ModuleContainer moduleContainerView = (ModuleContainer) child;
            moduleContainerMap.put(moduleContainerView.getModuleKey(), moduleContainerView);
        }
        super.addView(child, index);
    }

    @Override
    public BaseWrapperView removeWrapperViewAt(int index) {
        if (PatchProxy.isSupport(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "c4c1eada78d206f0332841b4daacc684", 4611686018427387904L)) {
            return (BaseWrapperView) PatchProxy.accessDispatch(new Object[]{new Integer(index)}, this, changeQuickRedirect, false, "c4c1eada78d206f0332841b4daacc684");
        }
        BaseWrapperView child = super.removeWrapperViewAt(index);
        // Unregisters by the removed child's key, keeping the map in step with the child list.
        if (child instanceof ModuleContainer) {
            ModuleContainer moduleContainerView = (ModuleContainer) child;
            moduleContainerMap.remove(moduleContainerView.getModuleKey());
        }
        return child;
    }
}
