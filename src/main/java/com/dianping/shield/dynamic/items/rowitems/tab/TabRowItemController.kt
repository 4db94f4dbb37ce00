/*
 * Builds a tab row's slide bar from JSON and gives the row a TabViewHolder for drawing. bindNodes
 * reads slideBarViewInfo and stages an item, reusing the last committed one when identifiers
 * match. refreshNodes commits the staged item, binds a painting callback to its model and rebuilds
 * the holder. Calls must run bindNodes first, then refreshNodes.
 */
package com.dianping.shield.dynamic.items.rowitems.tab

import com.dianping.agentsdk.agent.HoloAgent
import com.dianping.picassomodule.widget.tab.TabViewHolder
import com.dianping.shield.dynamic.agent.node.DynamicNode
import com.dianping.shield.dynamic.agent.node.NodeBindable
import com.dianping.shield.dynamic.items.paintingcallback.PaintingCallback2
import com.dianping.shield.dynamic.items.viewitems.DynamicTabViewItem
import com.dianping.shield.dynamic.objects.CellModel
import com.dianping.shield.dynamic.protocols.DynamicCell
import org.json.JSONObject

class TabRowItemController : NodeBindable {

    private lateinit var hostAgent: HoloAgent

    private lateinit var tabRowItem: DynamicTabRowItem

    private var tabPosition: Int = 0

    /**
     * Staged by bindNodes; refreshNodes consumes it and resets it to null.
     */
    private var slideBarItem: DynamicTabViewItem? = null

    /**
     * Item committed by the last refresh; later binds match against its identifier.
     */
    private var lastSlideBarItem: DynamicTabViewItem? = null

    private var paintingCallback: PaintingCallback2? = null

    constructor(
        hostAgent: HoloAgent,
        tabRowItem: DynamicTabRowItem,
        tabPosition: Int
    ) {
        this.hostAgent = hostAgent
        this.tabRowItem = tabRowItem
        this.tabPosition = tabPosition
    }

    override fun findPicassoViewItemByIdentifier(identifier: String): DynamicCell? {
        return findItemByIdentifier(identifier) as? DynamicCell
    }

    /**
     * Null until a refresh commits an item whose model is a CellModel.
     */
    override fun getIdentifier(): String? {
        val cellModel: CellModel? = lastSlideBarItem?.model as? CellModel
        return cellModel?.identifier
    }

    override fun bindNodes(newInfo: JSONObject, diffResult: ArrayList<DynamicNode>) {
        val slideBarObject = newInfo.optJSONObject("slideBarViewInfo")
        if (slideBarObject != null) {
            // Example: if the committed item's identifier is "a" and the new info also says "a",
            // that item is rebound; a blank or different identifier creates a new
            // DynamicTabViewItem.
            val slideBarItem =
                slideBarObject.optString("identifier").isNullOrBlank().let {
                    if (!it) {
                        findItemByIdentifier(slideBarObject.optString("identifier"))
                    } else {
                        null
                    }
                } ?: DynamicTabViewItem(hostAgent, slideBarObject)
            slideBarItem.bindNodes(slideBarObject, diffResult)
            (slideBarItem as? DynamicTabViewItem)?.setPosition(tabPosition, 4)
            this.slideBarItem = slideBarItem as? DynamicTabViewItem
        }
    }

    /**
     * Only the last committed item can be found; any other identifier yields null.
     */
    private fun findItemByIdentifier(identifier: CharSequence): NodeBindable? {
        return if (identifier == getIdentifier()) {
            lastSlideBarItem
        } else {
            null
        }
    }

    override fun refreshNodes() {
        // Cleared first, so a refresh with nothing staged leaves the row without a holder.
        tabRowItem.tabViewHolder = null
        paintingCallback = null
        val slideBarItem = slideBarItem
        if (slideBarItem != null) {
            slideBarItem.refreshNodes()
            // Promoted here so that the next bindNodes can reuse it by identifier.
            lastSlideBarItem = this.slideBarItem
            paintingCallback = PaintingCallback2(hostAgent.context)
            paintingCallback?.bind(hostAgent, slideBarItem?.model as? CellModel)
            // Without a dynamic object, the holder gets type 4 and a span equal to the tab
            // position.
            val dynamicObject = (slideBarItem.model as? CellModel)?.dynamicObject
            // A missing or zero span falls back to the tab position
            tabRowItem.tabViewHolder = TabViewHolder(
                paintingCallback,
                dynamicObject?.type ?: 4,
                if ((dynamicObject?.span ?: 0) == 0) tabPosition else dynamicObject?.span ?: 0
            )
            // A second refresh with no new bind in between therefore produces no holder.
            this.slideBarItem = null
        }
    }

    companion object

}
