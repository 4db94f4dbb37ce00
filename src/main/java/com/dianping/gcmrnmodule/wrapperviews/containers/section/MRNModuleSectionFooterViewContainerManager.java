/*
 * Registers a React Native view manager, named by REACT_CLASS, for a section's footer view slot.
 * It reuses MRNModuleViewContainerManager's behaviour, but creates SectionContainer views and
 * accepts only MRNModuleHeaderFooterView children, so the slot holds header/footer view tags
 * rather than cells.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.section;

import android.view.View;

import com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer.MRNModuleViewContainerManager;
import com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer.ParentViewContainer;
import com.dianping.gcmrnmodule.wrapperviews.items.viewitems.headerfooter.MRNModuleHeaderFooterView;
import com.facebook.react.bridge.SoftAssertions;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.react.uimanager.ThemedReactContext;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Desc: 封装 SectionFooterView 的容器组件
 */
@ReactModule(name = MRNModuleSectionFooterViewContainerManager.REACT_CLASS)
public class MRNModuleSectionFooterViewContainerManager extends MRNModuleViewContainerManager {
    protected static final String REACT_CLASS = "MRNModuleSectionFooterViewContainerWrapper";

    @Override
    public String getName() {
        return REACT_CLASS;
    }

    @Override
    public SectionContainer createViewInstance(ThemedReactContext reactContext) {
        // Narrows the inherited createViewInstance return type to SectionContainer, with one new
        // instance per call.
        return new SectionContainer(reactContext);
    }

    @Override
    public void checkChildren(@NotNull ParentViewContainer parent, @Nullable View child, int index) {
        // A null child fails as well, since instanceof is false for null. The check ignores parent
        // and index and looks only at the child's type.
        SoftAssertions.assertCondition(child instanceof MRNModuleHeaderFooterView, "MRNModuleSection 的 sectionFooterView 属性需要使用 MRNModuleHeaderFooterView 标签");
    }
}
