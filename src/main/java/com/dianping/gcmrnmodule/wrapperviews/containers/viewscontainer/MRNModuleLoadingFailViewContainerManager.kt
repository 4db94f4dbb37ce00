/*
 * Supplies the React Native view manager for the loading-fail slot. It creates a
 * LoadingFailViewContainer, which files its children's info under "loadingFailViewInfo", and uses
 * a soft assertion to check that a child is an MRNModuleViewItem.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer

import android.view.View
import com.dianping.gcmrnmodule.wrapperviews.items.viewitems.MRNModuleViewItem
import com.facebook.react.bridge.SoftAssertions
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext

@ReactModule(name = MRNModuleLoadingFailViewContainerManager.NAME)
class MRNModuleLoadingFailViewContainerManager : MRNModuleViewContainerManager() {
    companion object {
        const val NAME = "MRNModuleLoadingFailViewContainerWrapper"
    }

    /**
     * Returns the same constant that the annotation registers, so both report one name.
     */
    override fun getName(): String {
        return NAME
    }

    override fun createViewInstance(context: ThemedReactContext): ParentViewContainer {
        return LoadingFailViewContainer(context)
    }

    override fun checkChildren(parent: ParentViewContainer, child: View?, index: Int) {
        // Parent and index are not consulted. A null child also fails the type test and triggers
        // the soft assertion.
        SoftAssertions.assertCondition(child is MRNModuleViewItem, "MRNModule/MRNModulesVC/MRNModulesVCPage 的 loadingFailView 属性需要使用 MRNModuleView 标签")
    }
}
