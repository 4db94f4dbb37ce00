/*
 * The contract for a host that builds a tab row from module JSON. It exposes the tab's section and
 * an optional agent, tracks the current, selected and first indices, finds cells by identifier,
 * and can reload the tab.
 */
package com.dianping.shield.dynamic.agent.tab

import com.dianping.agentsdk.framework.AgentInterface
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.node.useritem.Section
import org.json.JSONObject

interface TabHost {

    fun updateModuleInfo(moduleInfo: JSONObject)

    fun isAutoOffset(): Boolean

    fun setCurrentIndex(index: Int)

    fun setSelectedIndex(index: Int)

    fun setFirstIndex(index: Int)

    fun setTabIdentifiers(identifiers: Array<String>?)

    fun reloadTab()

    fun findViewItemByIdentifier(identifier: String): DynamicCell?

    fun getSection(): Section?

    fun getAgent(): AgentInterface?

    fun getCurrentIndex(): Int
}
