/*
 * Builds and drives a horizontal tab row for a dynamic module from JSON configuration. bindNodes
 * uses isInfoChanged to decide whether the config differs enough to rebind the row proxy.
 * bindModuleNodes then sizes the layout and builds the tab cells, and updateModuleItem copies
 * layout values, wires per-tab click callbacks and installs a hot-zone listener on the agent.
 * Tapping a tab scrolls the page to that tab's anchor cell, and scrolling the page makes the
 * hot-zone listener select the tab whose anchor reaches the hot zone. Two companion flags, set by
 * tab clicks and by one shared scroll listener, stop scroll-driven selection from overriding a tab
 * the user just tapped.
 */
package com.dianping.shield.dynamic.items.rowitems.tab

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.View

import com.dianping.agentsdk.agent.HoloAgent
import com.dianping.agentsdk.framework.AgentInterface
import com.dianping.agentsdk.framework.DisplayUtils
import com.dianping.agentsdk.pagecontainer.SetAutoOffsetInterface
import com.dianping.picassomodule.widget.tab.OnTabSelectedListener
import com.dianping.picassomodule.widget.tab.TabConfig
import com.dianping.picassomodule.widget.tab.TabItemStyle
import com.dianping.picassomodule.widget.tab.TabView
import com.dianping.shield.component.extensions.tabs.TabItemCreator
import com.dianping.shield.component.extensions.tabs.TabLayoutConfig
import com.dianping.shield.component.extensions.tabs.TabShieldExtension
import com.dianping.shield.component.widgets.container.ScrollablePageContainer
import com.dianping.shield.dynamic.agent.DynamicAgent
import com.dianping.shield.dynamic.agent.node.DynamicNode
import com.dianping.shield.dynamic.agent.node.ModuleBinder
import com.dianping.shield.dynamic.agent.node.NodeBindable
import com.dianping.shield.dynamic.items.itemdata.DynamicTabData
import com.dianping.shield.dynamic.items.paintingcallback.DynamicViewPaintingCallback
import com.dianping.shield.dynamic.items.rowitems.DynamicRowNode
import com.dianping.shield.dynamic.items.rowitems.RowItemFilter
import com.dianping.shield.dynamic.items.viewitems.DynamicTabViewItem
import com.dianping.shield.dynamic.items.viewitems.DynamicViewItem
import com.dianping.shield.dynamic.objects.CellModel
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.protocols.NativeMethodCaller
import com.dianping.shield.dynamic.utils.DMConstant
import com.dianping.shield.dynamic.utils.DynamicAgentUtils
import com.dianping.shield.dynamic.utils.DynamicUtils
import com.dianping.shield.entity.CellPosition
import com.dianping.shield.entity.CellType
import com.dianping.shield.entity.ScrollDirection
import com.dianping.shield.entity.TabOffsetInfo
import com.dianping.shield.extensions.ShieldExtensionManager
import com.dianping.shield.feature.NewTabListener
import com.dianping.shield.node.adapter.hotzone.HotZoneInfo
import com.dianping.shield.node.adapter.hotzone.HotZoneLocation
import com.dianping.shield.node.cellnode.CellNode
import com.dianping.shield.node.itemcallbacks.ItemViewCallback
import com.dianping.shield.node.useritem.CellItem

import org.json.JSONException
import org.json.JSONObject

/**
 * The row is its own TabLayoutConfig, so the tab fields it assigns (xGap, margins, tabHeight,
 * selectedIndex, tabItems) describe this row. Row-level binding, identifiers and margins are
 * delegated to rowDiffProxy, which by default wraps each child view info in a DynamicViewItem.
 */
open class DynamicTabRowItem constructor(private val agent: HoloAgent, rowDiffProxy: DynamicRowNode = DynamicRowNode(agent, { TabLayoutConfig() }, { DynamicViewItem(agent, it) }))
    : TabLayoutConfig(), NodeBindable, ModuleBinder<TabLayoutConfig>, RowItemFilter {

    private val rowDiffProxy = rowDiffProxy

    // Last config that passed isInfoChanged; it is the baseline for the next comparison and the
    // input for rebinding in setVisibleCount.
    private var lastInfo: JSONObject? = null
    // View item for the whole tab module; its data model receives a dispatched click whenever any
    // tab is tapped.
    private var tabViewItem: DynamicTabViewItem? = null
    // Read from "autoOffset" in applyTabConfig; it adds the page container's auto offset to hover
    // offsets and scroll targets.
    private var autoOffset: Boolean = false


    companion object {
        /**
         * Flags shared by every tab row in the process. A tab click sets both to true, and while
         * sDragging is true onHotZoneChanged will not change the selection.
         */
        private var sDragging = false
        private var sSettling = false
        private var scrollListener: RecyclerView.OnScrollListener? = null

        /**
         * Runs once, when the companion is first used. It registers the tab extension for this
         * class and creates the single scroll listener that setupHotZoneListener adds to page
         * containers.
         */
        init {
            ShieldExtensionManager.register(DynamicTabRowItem::class.java, TabShieldExtension())
            scrollListener = object : RecyclerView.OnScrollListener() {
                override fun onScrollStateChanged(recyclerView: RecyclerView?, newState: Int) {
                    super.onScrollStateChanged(recyclerView, newState)
                    // A manual drag clears both flags, so hot-zone selection resumes. Any other
                    // state copies sSettling into sDragging. After a tab click both are true, so
                    // the settling and idle states of the programmatic scroll keep sDragging true,
                    // and selection stays locked until the user drags or a hot-zone selection
                    // clears sSettling.
                    if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                        setDragging(false)
                        setSettling(false)
                    } else {
                        setDragging(isSettling())
                    }
                }
            }
        }

        private fun setDragging(dragging: Boolean) {
            sDragging = dragging
        }

        private fun setSettling(settling: Boolean) {
            sSettling = settling
        }

        private fun isDragging() = sDragging

        private fun isSettling() = sSettling
    }
    private var tabWidth: Int = 0 //每一个item的宽度

    private var autoTabWidth: Boolean = true

    // Titles the current tab cells were built from, after filtering; isInfoChanged compares
    // incoming "buttonTitles" against this list.
    private var buttonTitles: List<String>? = null

    fun getAgent(): HoloAgent {
        return agent
    }

    fun getInfo(): JSONObject? {
        return lastInfo
    }

    // Rebuilt in applyDiff whenever a bind reports changed nodes; refreshed at the end of
    // updateModuleItem.
    private var diffHelper: TabRowItemController? = null

    override fun bindNodes(config: JSONObject, changedNodes: ArrayList<DynamicNode>) {
        // The flag is kept so that refreshNodes skips the proxy refresh when nothing relevant
        // changed. applyDiff runs even on an unchanged config because it is driven only by
        // changedNodes.
        hasChanged = isInfoChanged(config) // hasChanged 用于 refreshNodes 时判断是否需要刷新

        if (hasChanged) {
            lastInfo = config
            rowDiffProxy.bindNodes(config, changedNodes)
        }

        applyDiff(config, changedNodes)
    }

    // When greater than zero, this replaces the number of view infos as the divisor for automatic
    // tab width, and it is passed to each TabConfig.
    private var visibleCount: Int = 0

    // Rebinding with the stored config makes the next layout pass recompute tab width for the new
    // count. Before any config has been accepted, only the count is stored.
    fun setVisibleCount(count: Int, changedNodes: ArrayList<DynamicNode>) {
        visibleCount = count

        val last = lastInfo ?: return
        rowDiffProxy.bindNodes(last, changedNodes)
        hasChanged = true
    }

    // Strings parsed as integers that pick which button titles become tabs.
    private var filterIndexes: Array<String>? = null

    open fun setFilterIndexes(filterIndexes: Array<String>?) {
        this.filterIndexes = filterIndexes
    }

    // Refreshes only after a bind that saw a changed config or after setVisibleCount forced a
    // change.
    override fun refreshNodes() {
        if (hasChanged) {
            rowDiffProxy.refreshNodes()
        }
    }

    // Applies layout values to moduleItem, creates the tab view item when there is none or the
    // identifier changed, and builds the tab cells on first use only. Later calls just resize the
    // existing cells to the current tabWidth and tabHeight. Row height is tabHeight plus top and
    // bottom margin plus the slide bar height; for example 45 + 5 + 5 + 2 gives 57.
    override fun bindModuleNodes(moduleInfo: JSONObject, changedNodes: ArrayList<DynamicNode>, moduleItem: TabLayoutConfig?) {
        applyLayoutConfig(moduleInfo, moduleItem)

        if (tabViewItem == null || moduleInfo.optString("identifier") != this@DynamicTabRowItem.getIdentifier()) {
            tabViewItem = DynamicTabViewItem(agent, moduleInfo)
            tabViewItem?.bindNodes(moduleInfo, changedNodes)
        }

        // With a null moduleItem the safe calls skip both branches, and the height falls back to
        // 45.
        if (moduleItem?.tabItems == null) {
            moduleItem?.tabItems = buildTabItems(moduleInfo)
        } else {
            moduleItem.tabItems?.forEach {
                (it as? DynamicViewItem)?.updateSize(tabWidth, moduleItem.tabHeight)
            }
        }

        var slideBarHeight = 0
        if (moduleInfo.has("slideBarHeight")) {
            slideBarHeight = moduleInfo.optInt("slideBarHeight", 0)
        }

        var layoutHeight = (moduleItem?.tabHeight ?: 45) + rowDiffProxy.getTopMargin() + rowDiffProxy.getBottomMargin() + slideBarHeight

        rowDiffProxy.setHeight(layoutHeight)
    }

    // Order matters here: applyTabConfig sets the selection and layout fields before the tab cells
    // receive their index and callbacks, and the hot-zone listener is installed last so its
    // offsets read the final values.
    override fun updateModuleItem(info: JSONObject, moduleItem: TabLayoutConfig?) {
        applyTabConfig(info, moduleItem, agent)
        tabViewItem?.refreshNodes()

        // Every tab cell that is NodeBindable must carry DynamicTabData, or the cast throws. Each
        // cell gets its position as its index and a click callback bound to that index.
        tabItems?.forEachIndexed { index, cellItem ->
            if (cellItem is NodeBindable) {
                (cellItem.data as DynamicTabData).normalData.index = index
                cellItem.viewPaintingCallback = DynamicViewPaintingCallback(agent)
                cellItem.itemClickCallback = TabCellCallback(index, this, info)
            }
        }

        diffHelper?.refreshNodes()
        setupHotZoneListener(info)
    }

    // Copies margins from the row proxy and reads xGap and tabHeight, which defaults to 45. A
    // "tabWidth" of 0 or no "tabWidth" means equal split. Example: container width 375, horizontal
    // margin 30, 4 tabs and xGap 10 give a total spacing of 30 + 3·10 = 60, so the width is (375 −
    // 60) / 4 = 78 after integer division.
    private fun applyLayoutConfig(info: JSONObject, moduleItem: TabLayoutConfig?) {
        moduleItem?.xGap = info.optInt("xGap")
        moduleItem?.leftMargin = rowDiffProxy.getLeftMargin()
        moduleItem?.rightMargin = rowDiffProxy.getRightMargin()
        moduleItem?.topMargin = rowDiffProxy.getTopMargin()
        moduleItem?.bottomMargin = rowDiffProxy.getBottomMargin()
        val horizontalMargin = rowDiffProxy.getHorizontalMargin()
        moduleItem?.tabHeight = if (info.has("tabHeight")) info.optInt("tabHeight") else 45

        // Width is computed only when "viewInfos" is present. Otherwise tabWidth keeps its
        // previous value.
        if (info.optJSONArray("viewInfos") != null) {
            tabWidth = info.optInt("tabWidth")
            if (tabWidth == 0) {
                // 未指定 tabWidth 时，按数量均分可用宽度
                autoTabWidth = true
                var count = info.optJSONArray("viewInfos").length()
                if (visibleCount > 0) {
                    count = visibleCount
                }
                // A zero count, from an empty array with no visibleCount, leaves tabWidth at 0,
                // which avoids dividing by zero.
                if (count > 0) {
                    val totalSpacing = horizontalMargin + (count - 1) * info.optInt("xGap")
                    tabWidth = (DynamicUtils.toDisplayWidth(agent.getContext(), DynamicAgentUtils.getContainerWidth(agent)) - totalSpacing) / count
                }
            }
        }
    }

    private fun applyDiff(config: JSONObject, changedNodes: ArrayList<DynamicNode>) {
        if (changedNodes.size > 0) {
            // A fresh controller captures the tabWidth as it is at this moment, which is the value
            // from the previous layout pass.
            diffHelper = TabRowItemController(agent, this, tabWidth)
            diffHelper?.bindNodes(config, changedNodes)
        }
    }

    private var anchorIndexMap: HashMap<String, Int>? = HashMap()

    /**
     * 用于判断 info 内容是否是「完全」「不同」
     *
     * @param info 新的数据
     * @return 改变为true 没有改变为false
     */

    open fun isInfoChanged(info: JSONObject): Boolean {
        if (info.has("selectIndex")) {
            val selectIndex = info.optInt("selectIndex")
            if (selectIndex != -1 && selectIndex != currentIndex) return true
        }

        if (tabWidth != 0 && (tabWidth == lastTabWidth || lastTabWidth == 0)) {
            if (info.has("buttonTitles")) {
                val buttonTitles = DynamicUtils.toStringList(info.optJSONArray("buttonTitles"))
                // With no titles recorded yet, any incoming "buttonTitles" counts as a change.
                val current = this.buttonTitles ?: return true
                if (buttonTitles == null || current.size != buttonTitles.size) return true
                for (i in 0 until current.size) {
                    if (current[i] != buttonTitles[i]) return true
                }
            } else {
                // Titles removed from the config while tabs still exist counts as a change.
                if ((buttonTitles?.size ?: 0) > 0) return true
            }

            val viewInfos = info.optJSONArray("viewInfos")
            val lastViewInfos = lastInfo?.optJSONArray("viewInfos")

            if ((lastViewInfos != null && viewInfos == null) || (lastViewInfos == null && viewInfos != null)) return true
            if (lastViewInfos != null && viewInfos != null) {
                if (lastViewInfos.length() != viewInfos.length()) {
                    return true
                }
                // Only each entry's "data" string is compared; other keys in a view info can
                // change without triggering a rebind.
                for (i in 0 until viewInfos.length()) {
                    val curObj = (lastViewInfos.get(i)) as? JSONObject
                    val curViewName = curObj?.optString("data")
                    val lastViewName = (viewInfos.get(i) as? JSONObject)?.optString("data")
                    if (curViewName != lastViewName) return true
                }
            }

            val isBackgroundViewInfoChanged = isViewInfoChanged(info.optJSONObject("backgroundViewInfo"),
                    lastInfo?.optJSONObject("backgroundViewInfo"))
            val isMaskViewInfoChanged = isViewInfoChanged(info.optJSONObject("maskViewInfo"),
                    lastInfo?.optJSONObject("maskViewInfo"))

            return isBackgroundViewInfoChanged || isMaskViewInfoChanged
        } else {
            lastTabWidth = tabWidth
            return true
        }
    }

    // Presence alone decides when exactly one side is null. Two null infos count as unchanged, and
    // otherwise only the "data" strings are compared.
    private fun isViewInfoChanged(info: JSONObject?, lastInfo: JSONObject?): Boolean {
        if ((info == null && lastInfo != null) || (info != null && lastInfo == null)) {
            return true
        } else if (info != null && lastInfo != null) {
            if (lastInfo.optString("data") != info.optString("data")) {
                return true
            }
        }

        return false
    }

    // selectedIndex takes "initialSelectedIndex" only while it is still 0. An explicit
    // "selectIndex" other than −1 overrides it when it differs from currentIndex. An index above
    // the tab count is reset to 0.
    private fun applyTabConfig(info: JSONObject, moduleItem: TabLayoutConfig?, callbackAgent: HoloAgent) {
        if (selectedIndex == 0) {
            selectedIndex = info.optInt("initialSelectedIndex")
        }

        if (info.has("selectIndex")) {
            val selectIndex = info.optInt("selectIndex")
            if (selectIndex != -1 && selectIndex != currentIndex) {
                selectedIndex = selectIndex
            }
        }

        if ((tabItems?.size ?: 0) < selectedIndex) selectedIndex = 0 // 防越界

        // The selection listener is installed only when the first tab is a single-item
        // DynamicViewItem. It forwards the selected tab's model to sendSelectedStatus.
        if ((tabItems?.size ?: 0) > 0) {
            val cellItem = tabItems?.get(0)
            val dynamicViewItem = cellItem as? DynamicViewItem
            if (dynamicViewItem?.isSingleItem() == true) {
                tabSelectedListener = object : OnTabSelectedListener {

                    override fun onSelected(item: Any?, singleClick: Boolean) {
                        val status = item as? DynamicTabData
                        if (status != null) {
                            sendSelectedStatus(callbackAgent, status.normalData, singleClick)
                        }
                    }
                }
            }
        }

        // Layout fields are copied from moduleItem, with 0 standing in for each when moduleItem is
        // null.
        autoOffset = info.optBoolean("autoOffset", false)
        xGap = moduleItem?.xGap ?: 0
        leftMargin = moduleItem?.leftMargin ?: 0
        rightMargin = moduleItem?.rightMargin ?: 0
        topMargin = moduleItem?.topMargin ?: 0
        bottomMargin = moduleItem?.bottomMargin ?: 0
        tabHeight = moduleItem?.tabHeight ?: 0
        contentLeft = rowDiffProxy.getContentLeft()
        contentRight = rowDiffProxy.getContentRight()
        applySlideBarConfig(info)
    }

    // The payload's "selected" key carries the singleClick flag from the listener. The call is
    // made only when the tab's view info names a non-empty "tabSelectedStatusChangedCallback" and
    // the agent can call native methods.
    private fun sendSelectedStatus(agent: HoloAgent, normalModel: CellModel?, selected: Boolean) {
        val payload = JSONObject()
        try {
            payload.put("selected", selected)
        } catch (e: JSONException) {
        }

        val callbackName = normalModel?.viewInfo?.optString("tabSelectedStatusChangedCallback")
        if (!TextUtils.isEmpty(callbackName)) {
            (agent as? NativeMethodCaller)?.callMethod(callbackName, payload)
        }
    }

    // "tabConfigs" titles take precedence over "buttonTitles". Filter indexes are parsed with
    // Integer.parseInt, so a non-numeric entry throws NumberFormatException, and indexes past the
    // end are dropped. Example: titles [A, B, C] with filter ["2", "0", "5"] give [C, A]. If no
    // index matches, the full list is kept.
    private fun buildTabItems(moduleInfo: JSONObject): ArrayList<CellItem> {
        val descriptions = arrayListOf<CellItem>()

        buttonTitles = DynamicUtils.toStringList(moduleInfo.optJSONArray("buttonTitles"))

        if (moduleInfo.has("tabConfigs")) {
            buttonTitles = DynamicUtils.getTabConfigTitles(moduleInfo)
        }

        val filterTitles = arrayListOf<String>()

        if (filterIndexes != null && filterIndexes!!.isNotEmpty()) {
            filterIndexes!!.forEach {
                if ((buttonTitles?.size ?: 0) > Integer.parseInt(it)) {
                    buttonTitles?.get(Integer.parseInt(it))?.let { title -> filterTitles.add(title) }
                }
            }
        }

        if (filterTitles.size > 0) {
            buttonTitles = filterTitles
        }

        buttonTitles?.forEach {
            descriptions.add(createTabItem(moduleInfo, it))
        }

        return descriptions
    }

    // Each tab cell gets a creator whose TabConfig is built when organizeTabConfig runs. At that
    // point it reads this row's current xGap, tabHeight, visibleCount and the full buttonTitles
    // list, not the values present when the cell was created.
    private fun createTabItem(tabInfo: JSONObject, title: String): CellItem = CellItem().apply {
        viewPaintingCallback = object : TabItemCreator() {
            override fun organizeTabConfig(): TabConfig {
                val textSize = tabInfo.optInt("textSize")
                val selectedTextSize = tabInfo.optInt("selectedTextSize")
                val selectedTitleColor = tabInfo.optString("selectedTitleColor")
                // optInt returns 0 for a missing key, so the first FontStyle is used; an index
                // outside the enum throws ArrayIndexOutOfBoundsException.
                val titleFont = DMConstant.FontStyle.values()[tabInfo.optInt("titleFont")]
                val selectedTitleFont = DMConstant.FontStyle.values()[tabInfo.optInt("selectedTitleFont")]
                val titleColor = tabInfo.optString("titleColor")
                val slideBarWrapTitle = tabInfo.optBoolean("slideBarWrapTitle")

                val tabConfig = TabConfig()
                tabConfig.setItemMargin(xGap)
                tabConfig.setTitles(buttonTitles)
                tabConfig.setTextSize(textSize, selectedTextSize)
                tabConfig.setTextStyle(titleFont.ordinal, selectedTitleFont.ordinal)
                tabConfig.setIndicatorHeight(tabHeight)
                tabConfig.setVisibleCount(visibleCount)
                tabConfig.setItemWidth(tabInfo.optInt("tabWidth"))
                tabConfig.setFillWidth(slideBarWrapTitle)
                tabConfig.setTextColor(titleColor, selectedTitleColor)
                tabConfig.setPaddingStart(rowDiffProxy.getLeftMargin())
                tabConfig.setPaddingEnd(rowDiffProxy.getRightMargin())

                return tabConfig
            }
        }
        data = TabItemCreator.TabTitle(title)
        itemClickCallback = object : ItemViewCallback {
            override fun onItemClick(view: View, item: Any?, cellNode: CellNode?) {
                // A null cellIndex is reported as index −1 in the click payload.
                val i = cellIndex ?: -1
                val jsonObject = JSONObject().apply {
                    try {
                        put("index", i)
                        put("row", cellNode?.row)
                        put("section", cellNode?.section)
                    } catch (ignored: JSONException) {
                    }
                }

                if (this@DynamicTabRowItem is LinkedTabRowItem) {
                    (this@DynamicTabRowItem as LinkedTabRowItem).linkedController?.onTabSelected(i, true)
                }

                // The click is dispatched with the tab module's own model, so one handler receives
                // every tab's index, row and section.
                val normalModel = (tabViewItem?.data) as? CellModel
                if (normalModel != null) {
                    DynamicAgentUtils.dispatchClick(getAgent(), null, normalModel, jsonObject)
                }
            }
        }
    }

    // A missing height or width becomes −1, which keeps "not set" apart from an explicit 0. A
    // fixed slide bar color applies only when none is given and the DynamicUtils device check
    // passes.
    private fun applySlideBarConfig(config: JSONObject) {
        slideBarConfig = TabItemStyle().apply {
            wrapTitle = config.optBoolean("slideBarWrapTitle")
            slideBarColor = config.optString("slideBarColor")
            if (slideBarColor.isNullOrEmpty() && DynamicUtils.isOppo()) {
                slideBarColor = "#FF06C1AE"
            }

            if (!config.has("slideBarHeight")) {
                slideBarHeight = -1
            } else {
                slideBarHeight = config.optInt("slideBarHeight")
            }

            if (config.has("slideBarGradientColor")) {
                gradientColor = DynamicUtils.parseGradientColor(config.optJSONObject("slideBarGradientColor"))
            }

            isRounded = config.optBoolean("slideBarIsRounded")

            if (!config.has("slideBarWidth")) {
                slideBarWidth = -1
            } else {
                slideBarWidth = config.optInt("slideBarWidth")
            }
        }
    }

    // Only DynamicAgent hosts get a listener. Each view info's "anchorIndexPath" becomes an anchor
    // cell position in view-info order, so a list position equals a tab index. Row −1 maps to a
    // header and −2 to a footer.
    private fun setupHotZoneListener(config: JSONObject) {
        if (agent is DynamicAgent) {

            //跳转定位用的anchoInfo
            val viewInfos = arrayListOf<CellPosition>()

            val anchorInfos = config.optJSONArray("viewInfos")
            if (anchorInfos != null) {
                for (index in 0 until anchorInfos.length()) {
                    val anchorInfo = anchorInfos.optJSONObject(index)
                    if (anchorInfo != null) {
                        val anchorIndex = anchorInfo.optJSONObject("anchorIndexPath")
                        if (anchorIndex != null) {
                            val section = anchorIndex.optInt("section")
                            val cell = anchorIndex.optInt("row")
                            val key = section.toString() + cell.toString()
                            anchorIndexMap?.put(key, index)

                            val cellType = when (cell) {
                                -2 -> CellType.FOOTER
                                -1 -> CellType.HEADER
                                else -> CellType.NORMAL
                            }

                            viewInfos.add(CellPosition(section, cell, cellType))
                        }
                    }
                }
            }

            // No listener is installed and no scroll listener is added when no view info has an
            // anchor.
            if (viewInfos.size > 0) {
                (agent as? DynamicAgent)?.newTabListener = object : NewTabListener {

                    // The hover offset is the tab view's height plus "hoverOffset" converted from
                    // dp. Example: a 90 px tab with 8 dp at density 2 gives 106. With autoOffset
                    // and a container exposing an auto offset of 50, the result is 156, and 50 is
                    // reported separately.
                    override fun getTabOffsetInfo(): TabOffsetInfo {
                        var autoOffsetA = 0
                        var hoverTabOffset = getHoverTabOffset(config)

                        if (autoOffset) {
                            if ((this@DynamicTabRowItem.getAgent() as? DynamicAgent)?.getPageContainer()
                                            is SetAutoOffsetInterface) {
                                autoOffsetA = (((this@DynamicTabRowItem.getAgent() as DynamicAgent).getPageContainer()) as SetAutoOffsetInterface).getAutoOffset()
                                hoverTabOffset += autoOffsetA
                            }
                        }

                        return TabOffsetInfo(autoOffsetA, hoverTabOffset)
                    }

                    override fun getAnchorCellPositions(): ArrayList<CellPosition>? {
                        return viewInfos
                    }

                    // Zones located US_US or BE_BE are skipped. The first other zone decides the
                    // tab and the loop stops there. The tab changes only when the anchor maps to a
                    // different valid index and no tab click is holding the lock.
                    override fun onHotZoneChanged(hotZones: ArrayList<HotZoneInfo>, direction: ScrollDirection) {
                        for (hotZoneInfo in hotZones) {
                            if (hotZoneInfo.location === HotZoneLocation.US_US) {
                                continue
                            } else if (hotZoneInfo.location === HotZoneLocation.BE_BE) {
                                continue
                            } else {
                                val index = findCellIndex(viewInfos, hotZoneInfo.cellInfo)
                                if (index != currentIndex && index >= 0 && !isDragging()) {
                                    selectTab(index)
                                    // Clearing the settling flag here means that the next scroll
                                    // state change other than a drag also clears the dragging
                                    // flag.
                                    setSettling(false)
                                }
                                break
                            }
                        }
                    }
                }
                (agent as? DynamicAgent)?.isAddListener = false
                ((agent as DynamicAgent).getPageContainer() as? ScrollablePageContainer)?.addOnScrollListener(DynamicTabRowItem.scrollListener)
            }
        }

    }

    // The paired bounds amount to exact equality of section and row, so only the anchor cell
    // itself matches. A null or empty list, or no match, yields −1.
    private fun findCellIndex(viewInfos: ArrayList<CellPosition>?, targetCellPosition: CellPosition): Int {
        if (viewInfos != null && viewInfos.size == 0) {
            return -1
        } else {

            viewInfos?.forEachIndexed { index, cellPosition ->
                if (targetCellPosition.section >= cellPosition.section
                        && targetCellPosition.section <= cellPosition.section
                        && targetCellPosition.row >= cellPosition.row
                        && targetCellPosition.row <= cellPosition.row) {
                    return index
                }

            }
            return -1
        }
    }

    // Nothing happens unless the status view is a TabView.
    fun selectTab(index: Int) {
        if (getStatusView() is TabView) {
            (getStatusView() as TabView).setSelectedIndex(index)
        }
    }

    // Returns 0 when the status view is not a TabView.
    fun getHoverTabOffset(offsetInfo: JSONObject): Int {
        var hoverTabOffset = 0
        if (getStatusView() is TabView) {
            hoverTabOffset = (getStatusView() as TabView).height + DisplayUtils.dp2px(agent.getContext(), offsetInfo.optDouble("hoverOffset").toFloat())
        }
        return hoverTabOffset
    }

    // The row is visible only when "enableHover" is true; it defaults to false.
    override fun isVisibleFor(info: JSONObject): Boolean {
        return info.optBoolean("enableHover", false)
    }

    override fun setMarginInfo(marginsInfo: JSONObject) {

    }

    override fun isHiddenFor(info: JSONObject): Boolean {
        return false
    }

    override fun findPicassoViewItemByIdentifier(identifier: String): DynamicCell? {
        return rowDiffProxy.findPicassoViewItemByIdentifier(identifier)
    }

    override fun getIdentifier(): String? = rowDiffProxy.getIdentifier()

    // Starts true, so the first refreshNodes reaches the proxy even before any bind.
    private var hasChanged: Boolean = true

    // Links the proxy back to this row. This runs after rowDiffProxy is initialised, because
    // property initialisers and init blocks execute in declaration order.
    init {
        rowDiffProxy.setRowItem(this)
    }

    // Click handler for one tab cell; index is the tab's position and info is the config used to
    // compute the scroll offset.
    class TabCellCallback(
            private val index: Int,
            private val rowItem: DynamicTabRowItem,
            private val info: JSONObject
    ) : ItemViewCallback {

        override fun onItemClick(view: View, item: Any?, cellNode: CellNode?) {
            // Locks hot-zone selection so that the scroll started below cannot move the tab
            // selection away from the tapped tab.
            setDragging(true)
            setSettling(true)
            val status = item as? DynamicTabData
            val normalModel = status?.normalData

            normalModel?.let {
                it.clickHandler?.onViewClick(null, it, DynamicUtils.buildCallbackParams(it, cellNode))
            }

            // The linked controller is told whether the tab lacked its own model.
            if (rowItem is LinkedTabRowItem) {
                rowItem.linkedController?.onTabSelected(index, normalModel == null)
            }

            val tabItemData = (rowItem.tabViewItem?.data) as? CellModel
            if (tabItemData != null) {
                DynamicAgentUtils.dispatchClick(rowItem.getAgent(), null, tabItemData, DynamicUtils.buildCallbackParams(normalModel, cellNode))
            }

            // Scrolls to the tab's anchor cell only when its view info has "anchorIndexPath". The
            // scroll uses the row's autoOffset flag and the same hover offset that the hot-zone
            // listener reports.
            val anchorIndex = normalModel?.let { it.viewInfo?.optJSONObject("anchorIndexPath") }
            if (anchorIndex != null) {
                val feature = rowItem.getAgent().getFeature()
                val params = com.dianping.shield.entity.AgentScrollerParams.toRow(rowItem.getAgent() as AgentInterface,
                        anchorIndex.optInt("section"), anchorIndex.optInt("row"))
                        .setNeedAutoOffset(rowItem.autoOffset)
                        .setOffset(rowItem.getHoverTabOffset(info))
                feature?.scrollTo(params)
            }
        }
    }
}
