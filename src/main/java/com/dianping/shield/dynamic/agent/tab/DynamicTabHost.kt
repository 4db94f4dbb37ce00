/*
 * Drives one tab row inside its own section for a DynamicTabAgent. New module JSON clears the node
 * list and binds it again through the tab row, then loads templates asynchronously. Only when
 * loading completes are the nodes refreshed, the section rebuilt around the tab row and the
 * agent's cell updated. Changing the current index loads templates for that index's nodes only and
 * finishes with the same three steps. A tab change becomes an agent index that the agent scrolls
 * to.
 */
package com.dianping.shield.dynamic.agent.tab

import android.content.Context
import com.dianping.agentsdk.agent.HoloAgent
import com.dianping.agentsdk.framework.AgentInterface
import com.dianping.shield.dynamic.agent.DynamicTabAgent
import com.dianping.shield.dynamic.agent.node.DynamicNode
import com.dianping.shield.dynamic.items.rowitems.tab.TabChangeListener
import com.dianping.shield.dynamic.items.rowitems.tab.TabRowItem
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.template.PaintingTemplate
import com.dianping.shield.dynamic.template.TemplateCallback
import com.dianping.shield.node.useritem.Section
import com.dianping.shield.node.useritem.SectionItem
import org.json.JSONObject

class DynamicTabHost(private val context: Context, private val agent: DynamicTabAgent, private val paintingTemplate: PaintingTemplate) : TabHost {

    private var moduleInfo: JSONObject? = null
    /**
     * The list is reused across updates and cleared before each bind, so nodes from earlier module
     * JSON don't remain.
     */
    private var agentNodes = ArrayList<DynamicNode>()
    private var section: TabSection? = null
    private var tabView : TabRowItem? = null

    init {
        section = TabSection()
        // The cast throws if the agent is not a HoloAgent.
        val t = TabRowItem(agent as HoloAgent)
        t.onTabChanged = object : TabChangeListener {
            override fun onTabChanged(index: Int, toUser: Boolean) {
                // The tab index is mapped to its agent's index, whoever picked the tab; -1 means
                // nothing is scrolled.
                val agentIndex = getAgentIndexAt(index)
                if (agentIndex >= 0) {
                    // Auto offset is passed to the agent before the scroll, so the scroll uses the
                    // tab row's current setting.
                    agent.setNeedAutoOffset(isAutoOffset())
                    agent.scrollToFirstAgent(agentIndex)
                }
            }
        }
        tabView = t
    }

    override fun updateModuleInfo(moduleInfo: JSONObject) {
        this.moduleInfo = moduleInfo
        agentNodes.clear()
        tabView?.run {
            bindNodes(moduleInfo, agentNodes)
            // The refresh happens only in this callback, after the bound nodes' templates load;
            // errorSet is not read, so failed templates still lead to a refresh.
            paintingTemplate.loadTemplates(agentNodes, object : TemplateCallback {
                override fun onComplete(errorSet: Set<String>) {
                    refreshNodes()
                    refreshTabSection()
                    agent.updateAgentCell()
                }
            })
        }
    }

    private fun refreshTabSection() {
        section?.run {
            // A new list replaces the old items, so the section holds exactly one item wrapping
            // the tab row however often it is rebuilt.
            items = ArrayList()
            items.add(SectionItem().apply { rowItem = tabView })
        }
    }


    override fun setCurrentIndex(index: Int) {
        tabView?.run {
            val list = ArrayList<DynamicNode>()
            // Only the nodes collected for this index are loaded, not the whole agentNodes list.
            collectNodes(index, list)
            paintingTemplate.loadTemplates(list, object : TemplateCallback {
                override fun onComplete(errorSet: Set<String>) {
                    refreshNodes()
                    refreshTabSection()
                    agent.updateAgentCell()
                }
            })
        }
    }

    override fun getSection(): Section? {
        return section
    }

    override fun findViewItemByIdentifier(identifier: String): DynamicCell? = tabView?.findPicassoViewItemByIdentifier(identifier)

    override fun setSelectedIndex(index: Int) {
        tabView?.setSelectIndex(index)
    }

    override fun setFirstIndex(index: Int) {
        tabView?.setFirstIndex(index)
    }

    override fun setTabIdentifiers(identifiers: Array<String>?) {
        tabView?.setTabIdentifiers(identifiers)
    }

    /**
     * -1 is the fallback when there is no tab row; onTabChanged skips scrolling for any negative
     * value.
     */
    fun getAgentIndexAt(index: Int): Int = tabView?.getAgentIndexAt(index) ?: -1

    override fun getAgent(): AgentInterface? = null

    /**
     * Without a tab row, the fallbacks are index 0 and no auto offset.
     */
    override fun getCurrentIndex(): Int = tabView?.getCurrentIndex() ?: 0

    override fun isAutoOffset(): Boolean = tabView?.isAutoOffset ?: false

    override fun reloadTab() {
        paintingTemplate.reload()
    }

    inner class TabSection : Section()

}
