/*
 * Lays out one row of a waterfall section built from DynamicTabViewItems, each sized to a column
 * width and painted with the section's background colour. Node binding, lookup, refresh and
 * identifier queries go to a DynamicRowNode proxy that receives this row in init. updateItems
 * reuses an item by identifier or builds a new one, binds nodes to it and adds it to the given
 * row. updateSelectionStyle then sets the section's selection style on the cell models and
 * installs one row-level expose config that reports through the first view item's model.
 */
package com.dianping.shield.dynamic.items.rowitems.waterfall

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import com.dianping.agentsdk.framework.DisplayUtils
import com.dianping.shield.dynamic.agent.DynamicAgent
import com.dianping.shield.dynamic.agent.node.DynamicNode
import com.dianping.shield.dynamic.agent.node.ModuleBinder
import com.dianping.shield.dynamic.agent.node.NodeBindable
import com.dianping.shield.dynamic.items.paintingcallback.PaintingCallback
import com.dianping.shield.dynamic.items.paintingcallback.PaintingItemCallback
import com.dianping.shield.dynamic.items.rowitems.DynamicRowNode
import com.dianping.shield.dynamic.items.viewitems.DynamicTabViewItem
import com.dianping.shield.dynamic.objects.CellModel
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.utils.CellTypeHelper
import com.dianping.shield.dynamic.utils.DMConstant
import com.dianping.shield.dynamic.utils.DynamicUtils
import com.dianping.shield.entity.ExposeInfo2
import com.dianping.shield.node.adapter.CellFactory
import com.dianping.shield.node.cellnode.CellNode
import com.dianping.shield.node.itemcallbacks.ItemExposeCallback
import com.dianping.shield.node.useritem.ExposeConfig
import com.dianping.shield.node.useritem.RowItem
import com.dianping.shield.node.useritem.ViewItem
import org.json.JSONObject

/**
 * @param sectionInfo 当前section的数据
 * */
class DynamicWaterfallRowItem(
    val dynamicAgent: DynamicAgent,
    val sectionInfo: JSONObject,
    private val dynamicRowDiffProxy: DynamicRowNode = DynamicRowNode(dynamicAgent, { RowItem() })
) :
    RowItem(), NodeBindable, ModuleBinder<RowItem> {

    init {
        // Runs at construction, so the proxy holds this row before any forwarded call below.
        dynamicRowDiffProxy.setDynamicRowItem(this)
    }

    override fun updateItems(newInfo: JSONObject, nodes: ArrayList<DynamicNode>, rowItem: RowItem?) {
        // A null rowItem makes this a no-op; the item is added to the passed row, not to this one.
        rowItem?.also { row ->
            val identifier = newInfo.optString("identifier")
            // optString yields an empty string for a missing key, so a blank or absent identifier
            // always creates a new item; a non-blank one reuses the proxy's match when there is
            // one.
            val targetItem = (identifier?.takeUnless { it.isBlank() }?.let { id ->
                dynamicRowDiffProxy.findViewItem(id) ?: createViewItem(newInfo)
            } ?: createViewItem(newInfo)).also {
                it.bindNodes(newInfo, nodes)
            }

            row.addViewItem(targetItem as ViewItem)
        }
    }

    override fun updateSelectionStyle(info: JSONObject, rowItem: RowItem?) {
        // Skipped when cellItems is null; models that are not CellModel are left alone.
        cellItems?.map { it?.model as? CellModel }?.forEach {
            // The style comes from sectionInfo, not from info, and defaults to NONE.
            it?.selectionStyle = sectionInfo.optInt(
                "gridSelectionStyle",
                DMConstant.SelectionStyle.NONE.value
            )
        }

        // The expose config is rebuilt only after the styles are set.
        bindExposeCallback(info)
    }

    private fun createViewItem(info: JSONObject): DynamicTabViewItem {

        val targetItem = DynamicTabViewItem(dynamicAgent, info).also {
            it.setItemWidth(calculateColumnWidth(sectionInfo))
            // Wraps the item's own painting callback with an extra painter that colours the
            // container.
            it.itemCallback = PaintingItemCallback(it.getViewPaintingCallback(), object : PaintingCallback {
                override fun paint(viewHolder: CellFactory, data: Any?, node: CellNode?) {
                    val bgColor = try {
                        // A missing key gives the default fully transparent colour; a string
                        // parseColor rejects also falls back to transparent.
                        Color.parseColor(sectionInfo.optString("backgroundColor", "#00000000"))
                    } catch (e: IllegalArgumentException) {
                        Color.TRANSPARENT
                    }
                    // Colours the parent ViewGroup rather than the item view; a null or
                    // non-ViewGroup parent is skipped.
                    viewHolder.itemView.parent?.also {
                        if (it is ViewGroup) {
                            it.background = ColorDrawable(bgColor)
                        }
                    }
                }

            }, false)
        }


        return targetItem
    }

    private fun findFirstViewItem(): DynamicTabViewItem? {
        // An empty list, or a first item of another type, gives null.
        return if (cellItems != null && cellItems.size > 0 && cellItems[0] is DynamicTabViewItem) {
            cellItems[0] as? DynamicTabViewItem
        } else null
    }

    private fun bindExposeCallback(info: JSONObject) {
        // Without expose info the existing configs are kept unchanged.
        if (DynamicUtils.hasExposeInfo(info)) {
            val exposeItem = findFirstViewItem()
            // Clearing the item's config and the row's list first means repeated calls leave
            // exactly one config, held by the row.
            exposeItem?.exposeConfig = null
            exposeConfigs?.clear()

            addExposeConfig(
                ExposeConfig().also {
                    // canRepeatExpose allows unlimited exposures; otherwise only the first is
                    // reported.
                    it.exposeTimes = if (info.optBoolean("canRepeatExpose", false)) {
                        Int.MAX_VALUE
                    } else {
                        1
                    }
                    it.exposeDelay = info.optInt("exposeDelay", 0)
                    it.exposeCallback = object : ItemExposeCallback {
                        override fun onExposed(data: Any?, position: Int, node: CellNode?, exposeInfo: ExposeInfo2?) {
                            // The first item is looked up when the exposure fires, so a changed
                            // item is used; with no item or no CellModel nothing is reported.
                            val existingItem = findFirstViewItem()
                            (existingItem?.model as? CellModel)?.also { model ->
                                model.viewListener?.handleItem(
                                    null,
                                    model,
                                    CellTypeHelper.buildExposeCallbackInfo(model, node, dynamicAgent.context, exposeInfo)
                                )
                            }
                        }
                    }
                }
            )
        }
    }

    // Available width minus the gaps between columns and the row margin, split evenly across the columns
    private fun calculateColumnWidth(info: JSONObject?): Int {
        // A missing or zero colCount is clamped to 1, which also keeps the division below from
        // dividing by zero.
        val columnNum = maxOf<Int>(info?.optInt("colCount") ?: 0, 1)
        val parentLeftViewWidth = dynamicRowDiffProxy.getHorizontalMargin()
        val marginVertical = (info?.optInt("xGap") ?: 0) * (columnNum - 1)

        // Example: px2dip of the cell width 360, margin 15, colCount 2, xGap 10 gives (360 - (15 +
        // 10)) / 2 = 167, since integer division truncates.
        return (DisplayUtils.px2dip(
            dynamicAgent.context,
            DynamicUtils.getCellWidth(dynamicAgent)
        ) - (parentLeftViewWidth + marginVertical)) / columnNum
    }

    override fun bindModule(newInfo: JSONObject) {

    }

    // This and the three overrides below only forward to the proxy.
    override fun bindNodes(newInfo: JSONObject, nodes: ArrayList<DynamicNode>) {
        dynamicRowDiffProxy.bindNodes(newInfo, nodes)
    }

    override fun findPicassoViewItemByIdentifier(identifier: String): DynamicCell? {
        return dynamicRowDiffProxy.findPicassoViewItemByIdentifier(identifier)
    }

    override fun refreshNodes() {
        dynamicRowDiffProxy.refreshNodes()
    }

    override fun getIdentifier(): String? {
        return dynamicRowDiffProxy.getIdentifier()
    }
}
