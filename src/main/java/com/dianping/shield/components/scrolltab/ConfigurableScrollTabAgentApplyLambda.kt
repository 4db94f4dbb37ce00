/*
 * When invoked, it binds the model's tab data to the cell and then tells the cell to refresh.
 */
package com.dianping.shield.components.scrolltab

import com.dianping.shield.components.scrolltab.model.ScrollTabModel

class ConfigurableScrollTabAgentApplyLambda(private val thisApply: ScrollTabCell, private val item: ScrollTabModel) : () -> Unit {
    override fun invoke() = runApply()

    fun runApply() {
        thisApply.bindData(item.tabData())
        thisApply.notifyUpdate()
    }
}
