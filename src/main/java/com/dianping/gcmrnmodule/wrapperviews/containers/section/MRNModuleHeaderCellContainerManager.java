/*
 * Registers a React Native view manager, named by REACT_CLASS, that creates HeaderSection views
 * laid out through a MRNModuleBaseWrapperShadowView. It accepts only CellItem children. It mirrors
 * the footer cell manager and differs only in its name, its view type and its assertion message,
 * supplying these to MRNModuleBaseViewGroupManager.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.section;

import android.view.View;

import com.dianping.gcmrnmodule.wrapperviews.base.MRNModuleBaseViewGroupManager;
import com.dianping.gcmrnmodule.wrapperviews.items.cellitems.CellItem;
import com.dianping.gcmrnmodule.wrapperviews.shadow.MRNModuleBaseWrapperShadowView;
import com.facebook.react.bridge.SoftAssertions;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.ThemedReactContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Desc: 封装 SectionHeaderCell 的容器组件
 */
@ReactModule(name = MRNModuleHeaderCellContainerManager.REACT_CLASS)
public class MRNModuleHeaderCellContainerManager extends MRNModuleBaseViewGroupManager<HeaderSection> {
    protected static final String REACT_CLASS = "MRNModuleHeaderCellContainerWrapper";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public HeaderSection createViewInstance(ThemedReactContext reactContext) {
        return new HeaderSection(reactContext);
    }

    @NotNull
    @Override
    public LayoutShadowNode createMRNModuleShadowNode() {
        // Each call returns a fresh shadow node, so no layout state is shared between
        // HeaderSection instances.
        return new MRNModuleBaseWrapperShadowView();
    }

    @Override
    public void checkChildren(@NotNull HeaderSection parent, @Nullable View child, int index) {
        // instanceof yields false for null, so a missing child fails just like a wrong one. A
        // failure reports this headerCell message through SoftAssertions.
        SoftAssertions.assertCondition(child instanceof CellItem, "MRNModuleSection 的 headerCell 属性需要使用 MRNModule Cell 相关的标签");
    }
}
