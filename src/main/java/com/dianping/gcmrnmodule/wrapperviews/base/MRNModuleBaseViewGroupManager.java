package com.dianping.gcmrnmodule.wrapperviews.base;

import android.view.View;

import com.dianping.gcmrnmodule.WrapperViewUpdater;
import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.dianping.gcmrnmodule.wrapperviews.shadow.MRNModuleBaseWrapperShadowView;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ViewGroupManager;

import java.util.HashMap;

/**
 * The view manager of a wrapper tag: the script's children of the tag become its child wrappers,
 * once checkChildren accepts them, and each change updates the module the wrapper sits in.
 */
public abstract class MRNModuleBaseViewGroupManager<T extends BaseWrapperView> extends ViewGroupManager<T> {

    public LayoutShadowNode createMRNModuleShadowNode() {
        return new MRNModuleBaseWrapperShadowView();
    }

    /** Asserts that a child is of the kind the tag takes (SoftAssertions). */
    public void checkChildren(T parent, View child, int index) {
    }

    @Override
    public LayoutShadowNode createShadowNodeInstance() {
        return createMRNModuleShadowNode();
    }

    @Override
    public void addView(T parent, View child, int index) {
        checkChildren(parent, child, index);
        if (child instanceof BaseWrapperView) {
            parent.addView((BaseWrapperView) child, index);
            WrapperViewUpdater.getInstance().update(parent.getHostWrapperView());
        }
    }

    @Override
    public int getChildCount(T parent) {
        return parent.getWrapperViewCount();
    }

    @Override
    public View getChildAt(T parent, int index) {
        return parent.getWrapperViewAt(index);
    }

    @Override
    public void removeViewAt(T parent, int index) {
        parent.removeWrapperViewAt(index);
        WrapperViewUpdater.getInstance().update(parent.getHostWrapperView());
    }

    protected HashMap<String, Object> toHashMap(ReadableMap map) {
        return map == null ? null : map.toHashMap();
    }
}
