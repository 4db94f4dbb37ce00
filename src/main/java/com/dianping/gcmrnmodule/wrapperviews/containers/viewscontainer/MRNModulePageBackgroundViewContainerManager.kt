/*
 * Supplies the React Native view manager for the page background slot and creates a
 * PageBackgroundViewContainer for each instance. Unlike the loading managers, it requires a child
 * to be an MRNModuleExtraViewItem rather than an MRNModuleViewItem.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer

import android.view.View
import com.dianping.gcmrnmodule.wrapperviews.items.viewitems.extra.MRNModuleExtraViewItem
import com.facebook.react.bridge.SoftAssertions
import com.facebook.react.module.annotations.ReactModule
import com.facebook.react.uimanager.ThemedReactContext

@ReactModule(name = MRNModulePageBackgroundViewContainerManager.NAME)
class MRNModulePageBackgroundViewContainerManager : MRNModuleViewContainerManager() {
    companion object {
        const val NAME = "MRNModulePageBackgroundViewContainerWrapper"
    }

    override fun getName(): String {
        return NAME
    }

    override fun createViewInstance(context: ThemedReactContext): ParentViewContainer {
        return PageBackgroundViewContainer(context)
    }

    override fun checkChildren(parent: ParentViewContainer, child: View?, index: Int) {
        // A null child or a plain MRNModuleViewItem fails this test. Parent and index are not
        // used.
        SoftAssertions.assertCondition(child is MRNModuleExtraViewItem, "MRNModulesVC/MRNModulesVCPage 的 pageBackgroundView 属性需要使用 MRNModuleExtraView 标签")
    }
}
