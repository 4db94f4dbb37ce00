/*
 * Registers a React Native view manager, under the JavaScript name held in REACT_CLASS, that
 * builds FooterSection views with a MRNModuleBaseWrapperShadowView as their layout node. Each
 * child added to it is checked against CellItem. The overrides give MRNModuleBaseViewGroupManager
 * the concrete view, the shadow node and the child rule.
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
 * Desc: 封装 SectionFooterCell 的容器组件
 */
@ReactModule(name = MRNModuleFooterCellContainerManager.REACT_CLASS)
public class MRNModuleFooterCellContainerManager extends MRNModuleBaseViewGroupManager<FooterSection> {
    protected static final String REACT_CLASS = "MRNModuleFooterCellContainerWrapper";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public FooterSection createViewInstance(ThemedReactContext reactContext) {
        return new FooterSection(reactContext);
    }

    @NotNull
    @Override
    public LayoutShadowNode createMRNModuleShadowNode() {
        return new MRNModuleBaseWrapperShadowView();
    }

    @Override
    public void checkChildren(@NotNull FooterSection parent, @Nullable View child, int index) {
        // A null child also fails, because instanceof is false for null. Any child that is not a
        // CellItem therefore reports this message through React Native's SoftAssertions; parent
        // and index play no part in the check.
        SoftAssertions.assertCondition(child instanceof CellItem, "MRNModuleSection 的 footerCell 属性需要使用 MRNModule Cell 相关的标签");
    }
}
