/*
 * Supplies the React Native view manager for the loading-more slot. It creates a
 * LoadingMoreViewContainer for each view instance and uses a soft assertion to check that a child
 * is an MRNModuleViewItem.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer

import android.view.View
import com.dianping.gcmrnmodule.wrapperviews.items.viewitems.MRNModuleViewItem
import com.facebook.react.bridge.SoftAssertions
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext

@ReactModule(name = MRNModuleLoadingMoreViewContainerManager.NAME)
class MRNModuleLoadingMoreViewContainerManager : MRNModuleViewContainerManager() {
    companion object {
        const val NAME = "MRNModuleLoadingMoreViewContainerWrapper"
    }

    override fun getName(): String {
        return NAME
    }

    override fun createViewInstance(context: ThemedReactContext): ParentViewContainer {
        return LoadingMoreViewContainer(context)
    }

    override fun checkChildren(parent: ParentViewContainer, child: View?, index: Int) {
        // Only the child's type is tested. A null child fails it as well, and parent and index are
        // ignored.
        SoftAssertions.assertCondition(child is MRNModuleViewItem, "MRNModule 的 loadingMoreView 属性需要使用 MRNModuleView 标签")
    }
}
