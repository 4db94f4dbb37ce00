/*
 * Supplies a view cell with host name, page container and context, and receives computed module
 * structures to refresh the cell.
 */
package com.dianping.shield.dynamic.agent.viewcell

import android.content.Context
import com.dianping.agentsdk.framework.AgentPageContainer
import com.dianping.shield.dynamic.items.ReuseIdManager

interface ViewCellHost {
    val hostName: String
    val pageContainer: AgentPageContainer<*>
    val hostContext: Context

    fun refreshViewCell(moduleStruct: ReuseIdManager, errorSet: MutableSet<String>, needRefresh: Boolean)
}
