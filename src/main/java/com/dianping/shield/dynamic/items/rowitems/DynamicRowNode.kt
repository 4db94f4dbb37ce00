/*
 * Builds and updates one displayed row of a JSON-driven list module in two phases. bindNodes
 * parses the new JSON into a fresh staging row made by createRowItem. It reuses child view items,
 * background and mask items, and a hover item by identifier where it can, binds them, attaches
 * them to the staging row and collects their nodes in the diff list. refreshNodes then clears the
 * long-lived dynamicRowItem, moves the staged children, containers and hover item onto it, applies
 * row-level settings from the JSON (hover, dividers, exposure, display and scroll callbacks,
 * background), and drops the staging row and current JSON. dynamicRowItem must be assigned before
 * the first bindNodes, and refreshNodes relies on the state left by the preceding bindNodes.
 */
package com.dianping.shield.dynamic.items.rowitems

import android.graphics.Rect
import android.support.v4.content.ContextCompat
import android.text.TextUtils
import com.dianping.agentsdk.agent.HoloAgent
import com.dianping.agentsdk.framework.DisplayUtils
import com.dianping.shield.component.extensions.common.CommonContainerRowItem
import com.dianping.shield.component.extensions.common.ItemStyleExtended
import com.dianping.shield.dynamic.R
import com.dianping.shield.dynamic.agent.DynamicTabAgent
import com.dianping.shield.dynamic.agent.node.DynamicDiff
import com.dianping.shield.dynamic.agent.node.DynamicNode
import com.dianping.shield.dynamic.agent.node.ModuleBinder
import com.dianping.shield.dynamic.items.paintingcallback.PaintingCallback
import com.dianping.shield.dynamic.items.rowitems.waterfall.DynamicWaterfallRowItem
import com.dianping.shield.dynamic.items.viewitems.DynamicFloatViewItem
import com.dianping.shield.dynamic.items.viewitems.DynamicTabViewItem
import com.dianping.shield.dynamic.objects.CellModel
import com.dianping.shield.dynamic.objects.DynamicPaddingState
import com.dianping.shield.dynamic.protocols.MarginProvider
import com.dianping.shield.dynamic.protocols.NativeMethodCaller
import com.dianping.shield.dynamic.protocols.PicassoContainer
import com.dianping.shield.dynamic.protocols.PicassoViewItem
import com.dianping.shield.dynamic.utils.DMConstant
import com.dianping.shield.dynamic.utils.DividerStyleParser
import com.dianping.shield.dynamic.utils.DynamicHelper
import com.dianping.shield.dynamic.utils.DynamicUtils
import com.dianping.shield.entity.ExposeInfo2
import com.dianping.shield.entity.ExposeScope
import com.dianping.shield.entity.ScrollDirection
import com.dianping.shield.node.cellnode.CellNode
import com.dianping.shield.node.itemcallbacks.ItemExposeCallback
import com.dianping.shield.node.itemcallbacks.ItemScrollExposeCallback
import com.dianping.shield.node.useritem.BottomInfo
import com.dianping.shield.node.useritem.CellItem
import com.dianping.shield.node.useritem.DividerStyle
import com.dianping.shield.node.useritem.ExposeConfig
import com.dianping.shield.node.useritem.RowItem
import com.dianping.shield.node.useritem.ScrollExposeConfig
import com.dianping.shield.node.useritem.TopInfo
import org.json.JSONException
import org.json.JSONObject

/**
 * 容器Item壳，负责整行的解析与绑定，包括背景色、渐变效果、蒙层与悬停等
 */
class DynamicRowNode(private var dynamicAgent: HoloAgent, private var createRowItem: () -> RowItem, private var createViewItem: (JSONObject) -> DynamicDiff = { DynamicTabViewItem(dynamicAgent, it) }) : DynamicDiff, MarginProvider {
    // Raw "marginInfo" object from the latest bound JSON, kept for the MarginProvider methods;
    // null when the JSON has none.
    private var marginInfo: JSONObject? = null
    private var autoMargin = false
    // Inner margins read from "contentMarginInfo", each 0 when the key or the object is missing;
    // read only by the getContent* methods.
    private var contentMargin: DynamicPaddingState? = null
    // Staging row created in parseInfo and filled during bindNodes. refreshNodes moves its
    // children to dynamicRowItem, and resetRowItem sets it back to null, so it is non-null only
    // between those two calls.
    private var hostRowItem: RowItem? = null
    // JSON passed to the latest bindNodes; set to null at the end of refreshNodes.
    private var currentInfo: JSONObject? = null
    // Row identifier from the applied JSON; null when the key is missing.
    private var identifier: String? = null
    // Children of the displayed row keyed by identifier and rebuilt on each refresh.
    // parseViewInfos looks children up here, so a child whose identifier repeats keeps its object
    // across updates.
    private val viewItemMap: HashMap<String, CellItem> = HashMap()
    // Appear time in milliseconds per "section_row" key. callAppear writes it and callDisappear
    // reads it to compute stay duration; entries are never removed.
    private val appearTimeMap: HashMap<String, Long> = HashMap()
    // Last JSON applied to row-level settings. Unlike currentInfo, it survives refreshNodes, so a
    // refresh with no preceding bind reapplies it. Reading it before the first assignment throws
    // because it is lateinit.
    private lateinit var cellInfo: JSONObject

    // Long-lived row that is actually displayed. It is set from outside and must be assigned
    // before bindNodes or refreshNodes, since nearly every step reads it.
    lateinit var dynamicRowItem: RowItem

    // Delegates to the MarginProvider default implementation, as do the four getters below.
    override fun getLeftMargin(): Int {
        return super.getLeftMargin()
    }

    override fun getRightMargin(): Int {
        return super.getRightMargin()
    }

    override fun getDefaultLeftMargin(): Int {
        return super.getDefaultLeftMargin()
    }

    override fun getDefaultRightMargin(): Int {
        return super.getDefaultRightMargin()
    }

    override fun getDefaultBottomMargin(): Int {
        return super.getDefaultBottomMargin()
    }

    override fun setMarginInfo(marginInfo: JSONObject?) {
        this.marginInfo = marginInfo
    }

    override fun getMarginInfo(): JSONObject? {
        return marginInfo
    }

    override fun setAutoMargin(auto: Boolean) {
        autoMargin = auto
    }

    override fun getAutoMargin(): Boolean {
        return autoMargin
    }

    // Auto margins come from the agent's container theme, not from the JSON.
    override fun getAutoLeftMargin(): Int {
        return dynamicAgent.getContainerThemePackage().getLeftMargin()
    }

    override fun getAutoRightMargin(): Int {
        return dynamicAgent.getContainerThemePackage().getRightMargin()
    }

    override fun getIdentifier(): String? {
        return identifier
    }


    // First phase of an update. parseInfo must run first because it stores newInfo and creates the
    // staging row that every later step fills. Nothing reaches the displayed row until
    // refreshNodes.
    override fun bindNodes(newInfo: JSONObject, diffResult: ArrayList<DynamicNode>) {
        //更新数据
        parseInfo(newInfo)
        // 解析所有的viewInfo
        parseViewInfos(diffResult)
        // 解析背景色与蒙层的viewInfo
        parseBackgroundAndMask(newInfo, diffResult)
        // 解析悬停态的 viewInfo
        parseHoverViewInfo(diffResult)
        // 执行差异更新
        applyDiff(newInfo, diffResult)
    }

    // Second phase; it needs the staging row from a preceding bindNodes. The displayed row is
    // emptied first so updateViewItemMap can re-add children in order. resetRowItem runs last
    // because it clears hostRowItem and currentInfo.
    override fun refreshNodes() {

        // 重置DynamicRow
        resetDynamicRow()

        // 更新ViewItem的map
        updateViewItemMap()
        // 绑定背景与蒙层
        bindContainerItems()

        // 执行hover差异更新
        applyHoverDiff()

        // 应用cellInfo
        resetRowItem()
    }

    // Searches in order: the child map, then the displayed row's background item, then its mask
    // item. The latter two are searched only when they are PicassoContainer instances. Returns
    // null when nothing matches.
    override fun findPicassoViewItemByIdentifier(identifier: String): PicassoViewItem? {
        val viewItem =  viewItemMap[identifier]
        var result : PicassoViewItem? = if (viewItem is PicassoViewItem) viewItem else null
        if (result == null) {
            result = ((dynamicRowItem as? CommonContainerRowItem)?.getBackgroundViewItem() as? PicassoContainer)?.findPicassoViewItemByIdentifier(identifier)
        }
        if (result != null) return result
        return ((dynamicRowItem as? CommonContainerRowItem)?.getMaskViewItem() as? PicassoContainer)?.findPicassoViewItemByIdentifier(identifier)
    }

    // Stores the JSON, reads margin settings and replaces any earlier staging row with a new empty
    // one.
    private fun parseInfo(currentInfo: JSONObject?) {
        this.currentInfo = currentInfo
        setMarginInfo(this.currentInfo?.optJSONObject("marginInfo"))
        setAutoMargin(this.currentInfo?.optBoolean("autoMargin", false) ?: false)
        this.contentMargin = DynamicPaddingState().apply {
            val itemInfo = this@DynamicRowNode.currentInfo?.optJSONObject("contentMarginInfo")
            this.leftMargin = itemInfo?.optInt("leftMargin", 0) ?: 0
            this.rightMargin = itemInfo?.optInt("rightMargin", 0) ?: 0
            this.topMargin = itemInfo?.optInt("topMargin", 0) ?: 0
            this.bottomMargin = itemInfo?.optInt("bottomMargin", 0) ?: 0
        }
        // A fresh staging row on every bind means earlier children are not carried over directly;
        // reuse goes through viewItemMap and the displayed row's containers.
        hostRowItem = createRowItem.invoke()
        (dynamicRowItem as? ModuleBinder)?.bindModule(currentInfo)
    }


    // Lets a ModuleBinder row add its own nodes, with the staging row as target; other row types
    // add nothing here.
    private fun applyDiff(obj: JSONObject, nodes: ArrayList<DynamicNode>) {
        (dynamicRowItem as? ModuleBinder)?.bindModuleNodes(obj, nodes, hostRowItem)
    }

    private fun resetRowItem() {
        // 应用cellInfo
        parseCellInfo()

        (dynamicRowItem as? ModuleBinder)?.bindModuleWithData(this.cellInfo, hostRowItem)

        // Clearing these ends the update, so a later setHeight finds no staging row and does
        // nothing.
        hostRowItem =null
        currentInfo = null
    }

    // Keeps the previous cellInfo when currentInfo is null, so refreshNodes without a new bind
    // reapplies the last JSON.
    private fun parseCellInfo() {
        this.currentInfo?.let {
            this.cellInfo = it
        }

        // optString with a null fallback leaves identifier null when the key is missing.
        this.identifier = this.cellInfo.optString("identifier", null)

        // 解析hover信息
        parseHoverInfo(this.cellInfo)

        // 解析分割线
        parseDivider(this.cellInfo)

        // 解析曝光
        parseExpose(this.cellInfo)
        parseDisplayCallbacks(this.cellInfo)

        // 解析背景色及渐变色
        parseBackground(this.cellInfo)
        // 解析ScrollItem的scroll callback
        parseScrollCallbacks(this.cellInfo)
    }

    private fun resetDynamicRow() {
        // Emptied before updateViewItemMap re-adds the staged children. If there is no staging
        // row, the displayed row stays empty.
        dynamicRowItem.clearViewItems()
    }

    // Moves the staged background and mask to the displayed row after refreshing them. Only
    // DynamicTabViewItem instances move. When the staging row has none, the displayed row keeps
    // its previous background or mask.
    private fun bindContainerItems() {
        (hostRowItem as? CommonContainerRowItem)?.let { hostTab ->
            (hostTab.getBackgroundViewItem() as? DynamicTabViewItem)?.let { hostHeader ->
                hostHeader.refreshNodes()
                (dynamicRowItem as? CommonContainerRowItem)?.setBackgroundViewItem(hostHeader)
            }
            (hostTab.getMaskViewItem() as? DynamicTabViewItem)?.let { hostFooter ->
                hostFooter.refreshNodes()
                (dynamicRowItem as? CommonContainerRowItem)?.setMaskViewItem(hostFooter)
            }
        }
    }

    /**
     * 将viewItemMap更新到最新状态
     */
    private fun updateViewItemMap() {
        val row = hostRowItem
        var index = 0
        // With no staging row, the map is left as it was.
        if (row != null) {
            viewItemMap.clear()
            row.viewItems?.forEach {
                // Every staged child must be a CellItem; the cast throws otherwise.
                val item = (it as CellItem)

                // Only DynamicDiff children are refreshed and indexed by identifier. A later child
                // with the same identifier replaces an earlier one in the map.
                if (item is DynamicDiff) {
                    (item as DynamicDiff).refreshNodes()
                    item.getIdentifier()?.let { identifier ->
                        viewItemMap[identifier] = item
                    }
                }

                (item.data as? CellModel)?.index = index
                dynamicRowItem.addViewItem(item)

                // The index counts every child, not only the indexed ones: children A, B and C get
                // CellModel indexes 0, 1 and 2.
                index += 1
            }
        }
    }

    /**
     * 解析所有可能存在的viewInfo
     */
    private fun parseViewInfos(nodes: ArrayList<DynamicNode>) {
        currentInfo?.also {
            val viewInfos = it.optJSONArray("viewInfos")
            viewInfos?.also {
                for (i in 0 until it.length()) {
                    // Null or empty entries are skipped and produce no child.
                    if (viewInfos.optJSONObject(i) == null || viewInfos.optJSONObject(i).length() == 0) {
                        continue
                    }
                    val viewInfo = viewInfos.optJSONObject(i) ?: continue
                    // A missing identifier gives an empty string, which takeIf turns into null.
                    val identifierStr = viewInfo.optString("identifier")?.takeIf { it.isNotBlank() }
                    identifierStr?.also {
                        // Reuses the child with the same identifier from the previous refresh, so
                        // its state carries over; otherwise createViewItem builds a new one.
                        var item = findViewItem(it)
                        if (item == null) {
                            item = createViewItem(viewInfo)
                        }
                        item?.bindNodes(viewInfo, nodes)
                        // Children are added to the staging row in array order, which becomes
                        // their display order in updateViewItemMap.
                        hostRowItem?.addViewItem(item as? CellItem)
                    } ?: run {
                        // Children without an identifier are created fresh on every bind.
                        var item = createViewItem(viewInfo)
                        item?.bindNodes(viewInfo, nodes)
                        hostRowItem?.addViewItem(item as? CellItem)
                    }
                }
            }
        }
    }

    // Returns null both when the identifier is unknown and when the mapped child is not a
    // DynamicDiff.
    fun findViewItem(id: CharSequence): DynamicDiff? {
        return viewItemMap[id].let { if (it is DynamicDiff) it else null }
    }

    // Always builds a DynamicTabViewItem, whatever createViewItem does; the background and mask
    // items use this.
    fun createDefaultViewItem(jsonObject: JSONObject): DynamicDiff {
        return DynamicTabViewItem(dynamicAgent, jsonObject)
    }

    /**
     * 解析所有可能存在的hoverViewInfo
     */
    private fun parseHoverViewInfo(nodes: ArrayList<DynamicNode>) {
        // Runs only when "hoverViewInfo" is an object and a staging row exists. The bound hover
        // item stays on the staging row until applyHoverDiff moves it.
        currentInfo?.also {
            if (it.has("hoverViewInfo")) {
                it.optJSONObject("hoverViewInfo")?.apply {
                    hostRowItem?.run {
                        val identifierStr = this@apply.optString("identifier")
                        val item = identifierStr?.takeIf { it.isNotBlank() }?.let { obtainHoverItem(this@apply) }
                                ?: obtainHoverItem(this@apply)
                        item.bindNodes(this@apply, nodes)
                        // The cast holds because obtainHoverItem only returns DynamicFloatViewItem
                        // instances.
                        floatViewItem = item as DynamicFloatViewItem
                    }
                }
            }
        }
    }

    // Reuses the displayed row's hover item when its identifier equals "identifier" inside the
    // nested "viewInfo". When that identifier is missing or different, or there is no current
    // hover item, a new one is built.
    private fun obtainHoverItem(hoverInfo: JSONObject): DynamicDiff {
        (dynamicRowItem.floatViewItem as? DynamicFloatViewItem)?.let { floatItem ->
            val identifierStr = hoverInfo.optJSONObject("viewInfo")?.optString("identifier", null)
            val item: DynamicDiff? = identifierStr?.let {
                if (floatItem.getIdentifier() == it) {
                    dynamicRowItem.floatViewItem as DynamicDiff
                } else {
                    DynamicFloatViewItem(dynamicAgent, hoverInfo, dynamicAgent)
                }
            }
            if (item != null) return item
        }
        return DynamicFloatViewItem(dynamicAgent, hoverInfo, dynamicAgent)
    }

    private fun applyHoverDiff() {
        // Cleared first, so a bind without hover info leaves the displayed row with no hover item.
        dynamicRowItem.floatViewItem = null
        hostRowItem?.run {
            floatViewItem?.also {
                dynamicRowItem.floatViewItem = it
                if (dynamicRowItem.floatViewItem is DynamicDiff) {
                    (dynamicRowItem.floatViewItem as DynamicDiff).refreshNodes()
                }
                // Removed from the staging row, so only the displayed row holds the item
                // afterwards.
                floatViewItem = null
            }
        }
    }

    // Example: {"userInteractionEnabled": true, "jumpUrl": ""} gives false, and adding a non-empty
    // "didSelectCallback" makes it true. Without the interaction flag the result is always false.
    private fun isClickable(viewInfo: JSONObject): Boolean {
        if (viewInfo.optBoolean("userInteractionEnabled", false)) {
            // 开启了交互，并且给了回调事件或者给了链接，都认为需要点击事件
            val didSelectCallback: CharSequence = viewInfo.optString("didSelectCallback")
            if (didSelectCallback.isNotEmpty()) return true
            val jumpUrl: CharSequence = viewInfo.optString("jumpUrl")
            if (jumpUrl.isNotEmpty()) return true
        }
        return false
    }

    // Compares against the displayed row's current background first, then its mask, so an item can
    // be reused in either role when identifiers match. Returns null when neither matches or the
    // row is not a CommonContainerRowItem.
    private fun findContainerViewItem(identifierStr: CharSequence): DynamicDiff? {
        return if (identifierStr == ((dynamicRowItem as? CommonContainerRowItem)?.getBackgroundViewItem() as? DynamicDiff)?.getIdentifier()) {
            (dynamicRowItem as? CommonContainerRowItem)?.getBackgroundViewItem() as? DynamicDiff
        } else if (identifierStr == ((dynamicRowItem as? CommonContainerRowItem)?.getMaskViewItem() as? DynamicDiff)?.getIdentifier()) {
            (dynamicRowItem as? CommonContainerRowItem)?.getMaskViewItem() as? DynamicDiff
        } else {
            null
        }
    }

    // Background and mask go through the same steps and differ only in handler:
    // PaintingClickHandler for the background, PaintingTapHandler for the mask.
    private fun parseBackgroundAndMask(currentInfo: JSONObject?, nodes: ArrayList<DynamicNode>) {
        currentInfo?.run {
            val backgroundJson = currentInfo?.optJSONObject("backgroundViewInfo")
            val maskJson = currentInfo?.optJSONObject("maskViewInfo")

            backgroundJson?.also { info ->
                val userWantClickEvent = isClickable(info)
                val identifierStr: CharSequence? = info.optString("identifier")?.takeIf { it.isNotBlank() }
                // An identifier that matches neither current container, or no identifier at all,
                // gives a fresh DynamicTabViewItem.
                val item = identifierStr?.let {
                    findContainerViewItem(it) ?: createDefaultViewItem(info)
                } ?: createDefaultViewItem(info)
                item.bindNodes(info, nodes)
                (item as? DynamicTabViewItem)?.let {
                    // Only a DynamicTabViewItem is wired and attached to the staging row. A reused
                    // item of another DynamicDiff type is bound but not attached.
                    it.paintingCallback = PaintingCallback(dynamicAgent, PaintingClickHandler(it, userWantClickEvent, item, this@DynamicRowNode, nodes))
                    (item as? DynamicTabViewItem)?.let { dItem ->
                        dItem.getCellModel()?.computeStep = DMConstant.VCViewComputeStep.Second
                    }
                    (hostRowItem as? CommonContainerRowItem)?.setBackgroundViewItem(it)
                }
            }

            maskJson?.also { info ->
                val userWantClickEvent = isClickable(info)
                val identifierStr: CharSequence? = info.optString("identifier")?.takeIf { it.isNotBlank() }
                val item = identifierStr?.let {
                    findContainerViewItem(it) ?: createDefaultViewItem(info)
                } ?: createDefaultViewItem(info)
                item.bindNodes(info, nodes)
                (item as? DynamicTabViewItem)?.let {

                    it.paintingCallback = PaintingCallback(dynamicAgent, PaintingTapHandler(it, userWantClickEvent, item, this@DynamicRowNode, nodes))
                    (item as? DynamicTabViewItem)?.let { dItem ->
                        dItem.getCellModel()?.computeStep = DMConstant.VCViewComputeStep.Second
                    }
                    (hostRowItem as? CommonContainerRowItem)?.setMaskViewItem(it)
                }
            }
        }
    }

    // Values are the raw integers from "contentMarginInfo", with no unit conversion.
    fun getContentTop(): Int {
        return contentMargin?.topMargin ?: 0
    }

    fun getContentBottom(): Int {
        return contentMargin?.bottomMargin ?: 0
    }

    fun getContentLeft(): Int {
        return contentMargin?.leftMargin ?: 0
    }

    fun getContentRight(): Int {
        return contentMargin?.rightMargin ?: 0
    }

    // Example: contentMarginInfo {leftMargin: 12, rightMargin: 8} gives 20. With no
    // contentMarginInfo, every content getter returns 0.
    fun getContentHorizontal(): Int {
        return getContentLeft() + getContentRight()
    }

    fun getContentVertical(): Int {
        return getContentTop() + getContentBottom()
    }


    /**
     * 给子 viewItem 设置高度
     */
    fun setHeight(height: Int) {
        // Reads from the staging row, so it only has an effect between bindNodes and the end of
        // refreshNodes. Afterwards hostRowItem is null and nothing is resized.
        var backgroundViewItem = ((hostRowItem as? CommonContainerRowItem)?.getBackgroundViewItem() as? DynamicTabViewItem)
        var maskViewItem = ((hostRowItem as? CommonContainerRowItem)?.getMaskViewItem() as? DynamicTabViewItem)

        layoutViewItem(backgroundViewItem, height)
        layoutViewItem(maskViewItem, height)
    }

    private fun layoutViewItem(viewItem: DynamicTabViewItem?, height: Int) {
        viewItem?.let {
            // Width starts as the container width converted from px to dp; height is used as
            // given.
            var newWidth = DisplayUtils.px2dp(dynamicAgent.context, DynamicUtils.getContainerWidth(dynamicAgent))
            var newHeight = height
            var fixedInfo = it.getViewInfo().optJSONObject("fixedMarginInfo")
            fixedInfo?.also { margin ->
                val tTop = margin.optInt("topMargin", 0)
                val tBottom = margin.optInt("bottomMargin", 0)
                val tLeft = margin.optInt("leftMargin", 0)
                val tRight = margin.optInt("rightMargin", 0)
                // Example: a 375 dp container, height 100 and fixedMarginInfo left 10, right 10,
                // top 5, bottom 5 give 355 by 90.
                newWidth -= (tLeft + tRight)
                newHeight -= (tTop + tBottom)
            }
            // Only height is clamped at 0; width can go negative when the horizontal margins
            // exceed the container width.
            if (newHeight < 0) {
                newHeight = 0
            }
            // updateSize is called only when a cell model exists; width and height are set either
            // way.
            if (it.getCellModel() != null) {

                it.updateSize(newWidth, newHeight)
                it.updateWidth(newWidth)
                it.updateHeight(newHeight)
            } else {
                it.updateWidth(newWidth)
                it.updateHeight(newHeight)
            }
        }
    }

    private fun parseHoverInfo(cellInfo: JSONObject) {
        var hasHoverColor = cellInfo.optBoolean("enableHover")
        var alwaysWithHoverInfo = cellInfo.optBoolean("alwaysHover", false)
        var autoStopHover = cellInfo.optBoolean("autoStopHover", false)
        var hoverType = DynamicHelper.parseCellType(cellInfo.optInt("type"), cellInfo.optInt("scrollStyle"))
        var hoverStatusChangedCallback = cellInfo.optString("hoverStatusChangedCallBack")
        var zPosition = cellInfo.optInt("zPosition")
        // hoverOffset is given in dp and converted to px here.
        var hoverOffset = DisplayUtils.dp2px(dynamicAgent.context, cellInfo.optDouble("hoverOffset").toFloat())
        var autoOffset = cellInfo.optBoolean("autoOffset", false)
        var autoStopHoverType = cellInfo.optInt("autoStopHoverType", 0)
        val topLine = cellInfo.optBoolean("showTopLine", false)
        val bottomLine = cellInfo.optBoolean("showBottomLine", false)

        // Top hover takes precedence: bottom hover is considered only when the row does not need
        // top hover. Neither is set when the row is not a CellTypeHelper.
        if (dynamicRowItem is CellTypeHelper && (dynamicRowItem as CellTypeHelper).needTopHover(cellInfo)) {
            dynamicRowItem.topInfo = TopInfo().also {
                if (alwaysWithHoverInfo) {
                    it.startType = TopInfo.StartType.ALWAYS
                } else {
                    it.startType = TopInfo.StartType.SELF
                }
                if (autoStopHover) {
                    // autoStopHoverType is shifted by one, so 0 selects the second EndType
                    // constant. The value must stay within the enum's range, or the array lookup
                    // throws.
                    it.endType = TopInfo.EndType.values()[autoStopHoverType + 1]
                } else {
                    it.endType = TopInfo.EndType.NONE
                }
                it.zPosition = zPosition
                it.offset = hoverOffset
                it.autoOffset = autoOffset
                // The listener fires the script callback only when a callback name was given; the
                // tab agent's top state is updated in every case.
                it.onHoverStatusChangedListener = TopInfo.OnHoverStatusChangedListener { _, _, _, _, state ->
                    if (!TextUtils.isEmpty(hoverStatusChangedCallback)) {
                        val status = JSONObject()
                        try {
                            // The script receives the hover state as its ordinal number, and an
                            // empty status object if the put fails.
                            status.put("hoverStatus", state.ordinal)
                        } catch (jsonException: JSONException) {
                        }
                        (dynamicAgent as? NativeMethodCaller)?.callMethod(hoverStatusChangedCallback, status)
                    }
                    (dynamicAgent as? DynamicTabAgent)?.setTopState(state)
                }
                if (topLine) {
                    it.topLineColor = ContextCompat.getColor(dynamicAgent.context, R.color.pm_line_gray)
                }
                if (bottomLine) {
                    it.bottomLineColor = ContextCompat.getColor(dynamicAgent.context, R.color.pm_line_gray)
                }
            }
        } else if (dynamicRowItem is CellTypeHelper && (dynamicRowItem as CellTypeHelper).needBottomHover(cellInfo)) {
            dynamicRowItem.bottomInfo = BottomInfo().also {
                if (alwaysWithHoverInfo) {
                    it.startType = BottomInfo.StartType.ALWAYS
                } else {
                    it.startType = BottomInfo.StartType.SELF
                }
                if (autoStopHover) {
                    it.endType = BottomInfo.EndType.values()[autoStopHoverType + 1]
                } else {
                    it.endType = BottomInfo.EndType.NONE
                }
                it.zPosition = zPosition
                // Bottom hover uses the absolute value, so a negative offset behaves like the same
                // positive one.
                it.offset = kotlin.math.abs(hoverOffset)
                it.autoOffset = autoOffset
                // Unlike the top listener, this one only calls the script callback and does not
                // update the tab agent's state.
                it.onHoverStatusChangedListener = BottomInfo.OnHoverStatusChangedListener { _, _, _, _, state ->
                    if (!TextUtils.isEmpty(hoverStatusChangedCallback)) {
                        val status = JSONObject()
                        try {
                            status.put("hoverStatus", state.ordinal)
                        } catch (jsonException: JSONException) {
                        }
                        (dynamicAgent as? NativeMethodCaller)?.callMethod(hoverStatusChangedCallback, status)
                    }
                }
                if (topLine) {
                    it.topLineColor = ContextCompat.getColor(dynamicAgent.context, R.color.pm_line_gray)
                }
                if (bottomLine) {
                    it.bottomLineColor = ContextCompat.getColor(dynamicAgent.context, R.color.pm_line_gray)
                }
            }
        }
    }

    // The parsed style is replaced on every call. The show flags then override parts of it only
    // when their keys are present.
    private fun parseDivider(cellInfo: JSONObject) {
        dynamicRowItem.dividerStyle = DividerStyleParser.parse(cellInfo, dynamicAgent.context)
        if (cellInfo.has("showTopLine")) {
            dynamicRowItem.showTopLine = cellInfo.optBoolean("showTopLine")
            if (dynamicRowItem.showTopLine) {
                dynamicRowItem.dividerStyle.styleType = DividerStyle.StyleType.TOP
                dynamicRowItem.dividerStyle.topDividerInset = Rect(0, 0, 0, 0)
                dynamicRowItem.dividerStyle.topDividerColor = ContextCompat.getColor(dynamicAgent.context, R.color.pm_line_gray)
            }
        }

        // This runs after the top-line check, so when both lines are shown the style type ends as
        // BOTTOM while both colors and insets stay set.
        if (cellInfo.has("showBottomLine")) {
            dynamicRowItem.showBottomLine = cellInfo.optBoolean("showBottomLine")
            if (dynamicRowItem.showBottomLine) {
                dynamicRowItem.dividerStyle.styleType = DividerStyle.StyleType.BOTTOM
                dynamicRowItem.dividerStyle.bottomDividerInset = Rect(0, 0, 0, 0)
                dynamicRowItem.dividerStyle.bottomDividerColor = ContextCompat.getColor(dynamicAgent.context, R.color.pm_line_gray)
            }
        }
    }


    /**
     * 解析曝光信息
     */
    private fun parseExpose(cellInfo: JSONObject) {
        // When exposure is not needed, no config is set here and whatever the row already holds is
        // left in place.
        if (DynamicUtils.needExpose(cellInfo)) {
            with(ExposeConfig()) {
                // canRepeatExpose false allows one exposure; true raises the limit to
                // Int.MAX_VALUE.
                when (cellInfo.optBoolean("canRepeatExpose", false)) {
                    true -> maxExposeCount = Int.MAX_VALUE
                    false -> maxExposeCount = 1
                }
                exposeDelay = cellInfo.optInt("exposeDelay", 0)
                exposeCallback = object : ItemExposeCallback {
                    override fun onExpose(data: Any?, index: Int, cellNode: CellNode?, exposeInfo: ExposeInfo2?) {
                        // Passes null for the CellModel, so the payload is built by
                        // DynamicHelper.buildExposeParams from the cell node only.
                        callExposeCallback(cellInfo, null, dynamicAgent, cellNode)
                    }
                }
                dynamicRowItem.setExposeConfig(this)
            }
        }
    }

    /**
     * 执行曝光的回调
     */
    fun callExposeCallback(cellInfo: JSONObject?, curCellModel: CellModel?, hostAgent: HoloAgent, cellNode: CellNode?) {
        // The script method runs only when "exposeCallback" is non-blank and the agent is a
        // NativeMethodCaller. sendViewMgeInfo is called in every case, even when cellInfo or its
        // "viewMgeInfo" is null.
        val expose = cellInfo?.optString("exposeCallback")
        expose?.also {
            if (it.isNotBlank()) {
                (hostAgent as? NativeMethodCaller)?.callMethod(expose, DynamicHelper.buildExposeParams(curCellModel, cellNode))
            }
        }
        DynamicUtils.sendViewMgeInfo(cellInfo?.optJSONObject("viewMgeInfo"), hostAgent.context)
    }

    private fun parseScrollCallbacks(cellInfo: JSONObject) {
        (dynamicRowItem as? ItemStyleExtended)?: return
        val onScrollBeginDrag = cellInfo.optString("onScrollBeginDrag")
        val onScrollEndDrag = cellInfo.optString("onScrollEndDrag")
        val onScroll = cellInfo.optString("onScroll")
        val onMomentumScrollBegin = cellInfo.optString("onMomentumScrollBegin")
        val onMomentumScrollEnd = cellInfo.optString("onMomentumScrollEnd")
        val scrollEventThrottle = cellInfo.optInt("scrollEventThrottle", 0)
        // An existing ItemDivider is kept and only its throttle and listeners are replaced. When
        // no callback name is given, the dispatcher is removed entirely.
        if (DynamicHelper.hasAnyCallback(onScrollBeginDrag, onScrollEndDrag, onScroll, onMomentumScrollBegin, onMomentumScrollEnd)) {
            // itemDivider的初始化
            if ((dynamicRowItem as ItemStyleExtended).scrollEventDispatcher == null) {
                (dynamicRowItem as ItemStyleExtended).scrollEventDispatcher = ItemDivider()
            }

            // Before merging, the drag names feed the event flag, the momentum names feed the item
            // flag, and all five feed the state flag. Example: only onScroll set gives false,
            // false, true, and the merge below turns all three true.
            var hasRowScrollEventHandler = DynamicHelper.hasAnyCallback(onScrollBeginDrag, onScrollEndDrag)
            var hasRowItemEventHandler = DynamicHelper.hasAnyCallback(onMomentumScrollBegin, onMomentumScrollEnd)
            val hasRowScrollStateHandler = hasRowScrollEventHandler || hasRowItemEventHandler || DynamicHelper.hasAnyCallback(onScroll)
            // 任一回调存在时，三类handler都会设置
            hasRowScrollEventHandler = hasRowScrollEventHandler || hasRowScrollStateHandler
            hasRowItemEventHandler = hasRowItemEventHandler || hasRowScrollStateHandler

            // handler的赋值
            ((dynamicRowItem as ItemStyleExtended).scrollEventDispatcher as? ItemDivider)?.apply {
                // The interval comes from "scrollEventThrottle", 0 when missing. All three
                // handlers receive this value and every callback name and flag.
                this.getEventThrottle().setInterval(scrollEventThrottle)
                if (hasRowScrollEventHandler) {
                    this.setDragListener(RowScrollEventHandler(scrollEventThrottle, hasRowScrollEventHandler, onScrollBeginDrag, onScrollEndDrag, hasRowItemEventHandler, onMomentumScrollBegin, onMomentumScrollEnd, hasRowScrollStateHandler, onScroll, this@DynamicRowNode, cellInfo))
                } else {
                    this.setDragListener(null)
                }
                if (hasRowItemEventHandler) {
                    this.setMomentumListener(RowItemEventHandler(scrollEventThrottle, hasRowScrollEventHandler, onScrollBeginDrag, onScrollEndDrag, hasRowItemEventHandler, onMomentumScrollBegin, onMomentumScrollEnd, hasRowScrollStateHandler, onScroll, this@DynamicRowNode, cellInfo))
                } else {
                    this.setMomentumListener(null)
                }
                if (hasRowScrollStateHandler) {
                    this.setScrollListener(RowScrollStateHandler(scrollEventThrottle, hasRowScrollEventHandler, onScrollBeginDrag, onScrollEndDrag, hasRowItemEventHandler, onMomentumScrollBegin, onMomentumScrollEnd, hasRowScrollStateHandler, onScroll, this@DynamicRowNode, cellInfo))
                } else {
                    this.setScrollListener(null)
                }
            }
        } else {
            (dynamicRowItem as ItemStyleExtended).scrollEventDispatcher = null
        }
    }

    // A missing backgroundColor falls back to opaque white. The gradient setter is called only
    // when "gradientBackgroundColor" is present, and reuseIdentifier may be set to null.
    private fun parseBackground(cellInfo: JSONObject) {
        if(dynamicRowItem is CommonContainerRowItem) {
            (dynamicRowItem as CommonContainerRowItem).setBackgroundColor(cellInfo.optString("backgroundColor", "#FFFFFFFF"))
            val gradientBackgroundColor = cellInfo.optJSONObject("gradientBackgroundColor")
            if (gradientBackgroundColor != null) {
                (dynamicRowItem as CommonContainerRowItem).setGradientBackgroundColor(DynamicHelper.parseGradientColor(gradientBackgroundColor))
            }
            (dynamicRowItem as CommonContainerRowItem).setReuseIdentifier(cellInfo.optString("reuseIdentifier", null))
        }
    }

    // Appear is reported only at the PX scope and disappear only at the COMPLETE scope; other
    // scopes are ignored.
    private fun parseDisplayCallbacks(cellInfo: JSONObject) {
        if (DynamicUtils.hasDisplayCallback(cellInfo)) {
            dynamicRowItem.scrollExposeConfig = ScrollExposeConfig().apply {
                callback = object : ItemScrollExposeCallback {
                    override fun onAppear(scope: ExposeScope, direction: ScrollDirection, data: Any?, node: CellNode?, exposeInfo: ExposeInfo2?) {
                        if (scope == ExposeScope.PX) {
                            // A missing node gives section -1 and row -3, so all such events share
                            // the key "-1_-3" in appearTimeMap.
                            callAppear(cellInfo, dynamicRowItem, node?.section
                                    ?: -1, node?.row ?: -3, direction, dynamicAgent)
                        }
                    }

                    override fun onDisappear(scope: ExposeScope, direction: ScrollDirection, data: Any?, node: CellNode?, exposeInfo: ExposeInfo2?) {
                        if (scope == ExposeScope.COMPLETE) {
                            callDisappear(cellInfo, dynamicRowItem, node?.section
                                    ?: -1, node?.row ?: -3, direction, dynamicAgent)
                        }
                    }
                }
            }
        }
    }


    private fun callAppear(cellInfo: JSONObject, rowItem: RowItem, section: Int, row: Int, direction: ScrollDirection, dynamicAgent: HoloAgent) {
        // The time is stored even when no appear callback is set, so callDisappear can still
        // report a duration.
        val appearTimestamp = System.currentTimeMillis()
        appearTimeMap["${section}_${row}"] = appearTimestamp//消失时计算停留时长需要用到
        if (cellInfo.has("appearOnScreenCallback")) {
            val appearCallback = cellInfo.optString("appearOnScreenCallback")
            val jsonObject = JSONObject()
            try {
                // Example: section 2, row 5 in a normal row gives {index: 0, row: 5, section: 2}
                // and the key "2_5". A waterfall row at the same position sends index 5 and row 0.
                if (rowItem is DynamicWaterfallRowItem) {
                    jsonObject.put("index", row)
                    jsonObject.put("row", 0)//瀑布流row 统一给0
                } else {
                    jsonObject.put("index", 0)
                    jsonObject.put("row", row)
                }
                jsonObject.put("section", section)
                // A missing "data" key is sent as an empty object.
                jsonObject.put("data", if (cellInfo.has("data")) cellInfo.opt("data") else JSONObject())
                val extraInfo = JSONObject().apply {
                    put("type", DynamicHelper.toAppearDirection(direction).ordinal)
                    put("timestamp", appearTimestamp)
                }
                jsonObject.put("extraInfo", extraInfo)
            } catch (e: JSONException) {

            }
            // A JSONException above is swallowed, so a partly filled payload can still be sent.
            if (appearCallback.isNotEmpty()) {
                (dynamicAgent as? NativeMethodCaller)?.callMethod(appearCallback, jsonObject)
            }
        }
    }

    // The appear entry is not removed after use, so a second disappear without a new appear
    // measures from the older time.
    private fun callDisappear(cellInfo: JSONObject, rowItem: RowItem, section: Int, row: Int, direction: ScrollDirection, dynamicAgent: HoloAgent) {
        if (!TextUtils.isEmpty(cellInfo.optString("disappearFromScreenCallback"))) {
            val disappearCallback = cellInfo.optString("disappearFromScreenCallback")
            val jsonObject = JSONObject()
            try {
                if (rowItem is DynamicWaterfallRowItem) {
                    jsonObject.put("index", row)
                    jsonObject.put("row", 0)//瀑布流row 统一给0
                } else {
                    jsonObject.put("index", 0)
                    jsonObject.put("row", row)
                }
                jsonObject.put("section", section)
                jsonObject.put("data", if (cellInfo.has("data")) cellInfo.opt("data") else JSONObject())
                val extraInfo = JSONObject()
                extraInfo.put("type", DynamicHelper.toDisappearDirection(direction).ordinal)
                val appearTimestamp = appearTimeMap["${section}_${row}"]
                // Example: appear at 1000 ms and disappear at 4000 ms give a duration of 3000.
                // With no recorded appear, extraInfo carries only the type, with no duration or
                // timestamp.
                appearTimestamp?.also {
                    val endTimestamp = System.currentTimeMillis()//当前为完全消失的时间戳

                    extraInfo.put("duration", endTimestamp - it)//停留时长
                    extraInfo.put("timestamp", endTimestamp)//时间戳取disAppear时间戳

                }
                jsonObject.put("extraInfo", extraInfo)
            } catch (e: JSONException) {
            }
            if (disappearCallback.isNotEmpty()) {
                (dynamicAgent as? NativeMethodCaller)?.callMethod(disappearCallback, jsonObject)
            }
        }
    }

}
