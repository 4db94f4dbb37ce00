/*
 * Turns a dynamic tab module's JSON config into a tab bar cell for the agent's list.
 * updateModuleInfo stores the JSON and asks the template manager for a TabSlideBarItem. Once it
 * loads, the agent rebuilds its cells, and the inner TabViewCell creates and binds a DMTabBarView
 * from that item. Selection, visibility and tab names are passed to whichever tab view is held at
 * the time, so calls made before a view exists do nothing. Hover placement and exposure reporting
 * read the stored JSON directly rather than the loaded item.
 */
package com.dianping.shield.dynamic.agent.tab

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dianping.agentsdk.framework.CellInterface
import com.dianping.agentsdk.framework.DisplayUtils
import com.dianping.agentsdk.framework.DividerInterface
import com.dianping.agentsdk.pagecontainer.OffsetInfo
import com.dianping.shield.dynamic.agent.DynamicTabAgent
import com.dianping.shield.dynamic.items.TabSlideBarItem
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.template.TemplateManager
import com.dianping.shield.dynamic.utils.DynamicUtils
import com.dianping.shield.dynamic.views.DMTabBarView
import com.dianping.shield.entity.CellType
import com.dianping.shield.entity.ExposeScope
import com.dianping.shield.feature.CellExposeInterface
import com.dianping.shield.feature.TopPositionInterface
import com.dianping.shield.node.useritem.SectionItem
import com.dianping.shield.viewcell.BaseViewCell
import org.json.JSONObject

class DynamicTabCell(context: Context, agent: DynamicTabAgent, templateManager: TemplateManager?) : TabHost {

    private var context: Context
    private var agent: DynamicTabAgent
    private var templateManager: TemplateManager? = null
    /**
     * Set only by the template callback in updateModuleInfo. While it is null, the cell has no
     * rows and identifier lookups return null.
     */
    private var tabItem: TabSlideBarItem? = null
    /**
     * Raw config kept for getTopPositionInfo and onCellExposed, which read their keys from it.
     */
    private var moduleInfo: JSONObject? = null
    private var tabCell: TabViewCell? = null
    /**
     * Reassigned on every createView and bindView, so it points at the tab bar that was created or
     * bound most recently.
     */
    private var tabView: DMTabBarView? = null

    init {
        this.context = context
        this.agent = agent
        this.templateManager = templateManager
    }

    fun setTabView(tabView: DMTabBarView?) {
        this.tabView = tabView
    }

    fun getTabView(): DMTabBarView? {
        return this.tabView
    }

    override fun updateModuleInfo(moduleInfo: JSONObject) {
        this.moduleInfo = moduleInfo
        templateManager?.loadTemplate(moduleInfo, object : TemplateManager.TemplateCallback {
            override fun onTemplateLoaded(item: TabSlideBarItem?) {
                tabItem = item
                agent.updateAgentCell()
            }
        })

    }

    /**
     * Runs only after a tab item exists. On load, the tab labels are redrawn and the agent
     * rebuilds its cells. The item passed to this callback is not stored in tabItem.
     */
    override fun setCurrentIndex(index: Int) {
        val local = tabItem
        local?.let {
            templateManager?.loadTemplate(index, it, object : TemplateManager.TemplateCallback {
                override fun onTemplateLoaded(item: TabSlideBarItem?) {
                    getTabView()?.refreshTabs()
                    agent.updateAgentCell()
                }
            })
        }
    }

    override fun findViewItemByIdentifier(identifier: String): DynamicCell? {
        return tabItem?.findCell(identifier)
    }

    override fun setSelectedIndex(index: Int) {
        tabView?.setSelected(index)
    }

    override fun setFirstIndex(index: Int) {
        tabView?.setVisibility(index)
    }

    override fun setTabIdentifiers(identifiers: Array<out String>?) {
        tabView?.setTabs(identifiers)
    }

    override fun getCurrentIndex(): Int {
        // Adds the tab bar's pixel height to the hover offset converted from dp. For example, a
        // height of 120 px and an offset of 10 dp at density 2 give 140. With no view, the height
        // part is 0.
        return (tabView?.height ?: 0) + DisplayUtils.dpToPx(context, tabItem?.hoverOffset ?: 0f)
    }

    override fun isAutoOffset(): Boolean {
        return tabItem?.autoOffset ?: false
    }

    override fun getSection(): SectionItem? {
        return null
    }

    override fun getAgent(): CellInterface? {
        return tabCell ?: TabViewCell(context)
    }

    override fun reloadTab() {
        templateManager?.reload()
    }

    inner class TabViewCell : BaseViewCell, TopPositionInterface, CellExposeInterface {

        constructor(context: Context) : super(context)

        override fun createView(parent: ViewGroup?, viewType: Int): View? {
            val tabView = DMTabBarView(getContext())
            // The clicked position is mapped through indexOfTab, and negative results are ignored,
            // so a tab that cannot be matched does not scroll the page.
            tabView.setOnTabClickListener { position, _ ->
                val index = tabView.indexOfTab(position)
                if (index >= 0) {
                    // The auto-offset flag is handed to the agent before the scroll, so that
                    // scroll can use it.
                    agent.setNeedAutoOffset(tabView.getHoverTabAutoOffset())
                    agent.scrollToFirstAgent(index)
                }
            }
            tabView.setHoloAgent(agent)
            setTabView(tabView)
            return getTabView()
        }

        override fun getCellCount(): Int {
            // Shows one row only once the item has loaded and showTab() is false. Otherwise the
            // cell has no rows.
            return if (tabItem != null && !agent.showTab()) 1 else 0
        }

        override fun bindView(view: View?, section: Int, row: Int, viewInfo: ViewGroup?) {
            if (view is DMTabBarView) {
                // A recycled view may differ from the one createView made, so the reference is
                // refreshed here before binding.
                setTabView(view)
                getTabView()?.bindItem(tabItem)
                // Called after bindItem so the agent pushes tab state into the freshly bound view.
                agent.updateTabs()
            }
        }

        override fun getColumnCount(): Int {
            return 1
        }

        override fun getCellSpan(index: Int): Int {
            return 1
        }

        override fun getTopPositionInfo(cellType: CellType?, section: Int, row: Int): TopPositionInterface.TopPositionInfo {
            return TopPositionInterface.TopPositionInfo().apply {
                // hoverOffset is given in dp in the JSON. optInt yields 0 when the key is missing,
                // and a null config also gives 0.
                val offset = (moduleInfo?.let {
                    DisplayUtils.dpToPx(getContext(), it.optInt("hoverOffset").toFloat())
                } ?: 0)
                OffsetInfo().offset = offset
                this@apply.offset = offset

                autoOffset = moduleInfo?.optBoolean("autoOffset") ?: false
                zPosition = moduleInfo?.optInt("zPosition") ?: 0

                // alwaysHover set to true makes the cell always hover. A missing or false value
                // falls back to SELF.
                autoStartTop = if (moduleInfo?.optBoolean("alwaysHover", false) == true)
                    TopPositionInterface.AutoStartTop.ALWAYS
                else
                    TopPositionInterface.AutoStartTop.SELF
                moduleInfo?.optBoolean("autoStopHover", true)
                autoStopTop = TopPositionInterface.AutoStopTop.NONE

                // Forwards each hover state change to the agent.
                listener = TopPositionInterface.OnTopStateChangeListener { _, _, _, topState ->
                    agent.setTopState(topState)
                }
            }
        }

        override fun getExposeDelay(): Long {
            return 0
        }

        override fun getExposeDuration(): Long {
            return 0
        }

        override fun getExposeScope(): ExposeScope {
            return ExposeScope.PX
        }

        /**
         * The exposure settings above report the cell with zero delay and zero duration, measured
         * in pixels. Each exposure reports the viewMgeInfo object, but only when a config has been
         * stored.
         */
        override fun onCellExposed(status: Int) {
            moduleInfo?.let {
                DynamicUtils.reportModelView(moduleInfo?.optJSONObject("viewMgeInfo"), getContext())
            }
        }

        override fun getCellHeight(section: Int, row: Int): Int {
            return 0
        }

        override fun getDividerType(position: Int): DividerInterface.ShowType {
            return DividerInterface.ShowType.NONE
        }
    }

}
