/*
 * Supplies the React Native view manager for the page mask slot. It creates a
 * PageMaskViewContainer for each instance and uses a soft assertion to check that a child is an
 * MRNModuleExtraViewItem.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer

import android.view.View
import com.dianping.gcmrnmodule.wrapperviews.items.viewitems.extra.MRNModuleExtraViewItem
import com.facebook.react.bridge.SoftAssertions
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext

@ReactModule(name = MRNModulePageMaskViewContainerManager.NAME)
class MRNModulePageMaskViewContainerManager : MRNModuleViewContainerManager() {
    companion object {
        const val NAME = "MRNModulePageMaskViewContainerWrapper"
    }

    /**
     * Returns NAME, the same constant the annotation registers under.
     */
    override fun getName(): String {
        return NAME
    }

    override fun createViewInstance(context: ThemedReactContext): ParentViewContainer {
        return PageMaskViewContainer(context)
    }

    override fun checkChildren(parent: ParentViewContainer, child: View?, index: Int) {
        // Child type is the only check, and a null child fails it. Parent and index are ignored.
        SoftAssertions.assertCondition(child is MRNModuleExtraViewItem, "MRNModulesVC/MRNModulesVCPage 的 pageMaskView 属性需要使用 MRNModuleExtraView 标签")
    }
}
