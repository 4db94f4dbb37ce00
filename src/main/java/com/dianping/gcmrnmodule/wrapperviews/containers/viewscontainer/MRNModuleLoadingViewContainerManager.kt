/*
 * Supplies the React Native view manager for the loading slot. Each instance is a
 * LoadingViewContainer, and a soft assertion checks that a child is an MRNModuleViewItem.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer

import android.view.View
import com.dianping.gcmrnmodule.wrapperviews.items.viewitems.MRNModuleViewItem
import com.facebook.react.bridge.SoftAssertions
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext

@ReactModule(name = MRNModuleLoadingViewContainerManager.NAME)
class MRNModuleLoadingViewContainerManager : MRNModuleViewContainerManager() {
    companion object {
        const val NAME = "MRNModuleLoadingViewContainerWrapper"
    }

    /**
     * Uses the same NAME constant as the annotation, so registration and lookup agree.
     */
    override fun getName(): String {
        return NAME
    }

    override fun createViewInstance(context: ThemedReactContext): ParentViewContainer {
        return LoadingViewContainer(context)
    }

    override fun checkChildren(parent: ParentViewContainer, child: View?, index: Int) {
        // Only the child's type is tested, and a null child fails it too.
        SoftAssertions.assertCondition(child is MRNModuleViewItem, "MRNModule/MRNModulesVC/MRNModulesVCPage 的 loadingView 属性需要使用 MRNModuleView 标签")
    }
}
