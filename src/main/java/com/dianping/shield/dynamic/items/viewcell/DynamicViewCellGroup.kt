/*
 * Maintains a group of dynamic sections driven by JSON, using two phases. bindNodes stages new
 * info into a fresh pending UserSession and binds the section items, hover view, header, status
 * and loading-more controllers against the diff nodes. refreshNodes then commits: it promotes the
 * pending info, rebuilds this session's section list and identifier index, refreshes the sub-items
 * and applies the cell configuration to itself. Section items and the hover view are reused across
 * binds when their identifiers match, so their state survives updates.
 */
package com.dianping.shield.dynamic.items.viewcell

import com.dianping.shield.dynamic.agent.DynamicAgent
import com.dianping.shield.dynamic.agent.node.DynamicNode
import com.dianping.shield.dynamic.agent.node.NodeBindable
import com.dianping.shield.dynamic.agent.node.findPicassoViewItem
import com.dianping.shield.dynamic.items.sectionitems.grid.GridSectionItem
import com.dianping.shield.dynamic.items.sectionitems.normal.NormalSectionItem
import com.dianping.shield.dynamic.items.sectionitems.waterfall.WaterfallSectionItem
import com.dianping.shield.dynamic.items.viewitems.HoverViewItem
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.protocols.PicassoContainer
import com.dianping.shield.dynamic.utils.DMConstant
import com.dianping.shield.node.useritem.SectionItem
import com.dianping.shield.node.useritem.UserSession
import org.json.JSONObject

class DynamicViewCellGroup(hostAgent: DynamicAgent) : UserSession(), NodeBindable, CellItemConfigurator {

    /**
     * pendingInfo and pendingCellItem hold the staged state between bindNodes and refreshNodes,
     * and refreshNodes sets both back to null.
     */
    private var pendingInfo: JSONObject? = null
    private var pendingCellItem: UserSession? = null
    private var currentInfo: JSONObject? = null
    private lateinit var hostAgent: DynamicAgent

    /**
     * Holds the section items from the last commit, keyed by identifier, so updateSectionItems can
     * reuse them.
     */
    private lateinit var sectionItemsByIdentifier : HashMap<String, SectionItem>

    private lateinit var pinnedItem: StatusViewCell

    private lateinit var decorationItem: LoadingMoreCellController

    private lateinit var headerItem: HeaderItem

    init {
        this.hostAgent = hostAgent
        sectionItemsByIdentifier = HashMap()

        this.pinnedItem = StatusViewCell(this.hostAgent, this)

        this.decorationItem = LoadingMoreCellController(this.hostAgent, this)

        this.headerItem = HeaderItem(this.hostAgent)
    }

    /**
     * Nothing becomes visible until refreshNodes runs. A second bind before that replaces the
     * staged session.
     */
    override fun bindNodes(newInfo: JSONObject, diffResult: ArrayList<DynamicNode>) {
        this.pendingInfo = newInfo

        this.pendingCellItem = UserSession()

        updateSectionItems(diffResult)

        updateAllItems(diffResult)
    }

    override fun refreshNodes() {

        pendingInfo?.let {
            currentInfo = it
            pendingInfo = null
        }
        pendingCellItem?.let {
            // Sections are committed and refreshed first, then the hover view and controllers, and
            // finally the cell configuration. An empty JSONObject stands in if no info has ever
            // been committed.
            rebuildItemIndex()

            updateSubItems()

            configureCellItem(currentInfo
                    ?: JSONObject(), this, hostAgent)

            pendingCellItem = null
        }
    }

    private fun createSectionItem(info: JSONObject): NodeBindable {
        // type is compared with enum ordinals, so any value matching neither the GRID nor the
        // WATERFALL ordinal gives a NormalSectionItem.
        when (info.optInt("type")) {
            DMConstant.SectionType.GRID.ordinal -> {
                return GridSectionItem(hostAgent)
            }
            DMConstant.SectionType.WATERFALL.ordinal -> {
                return WaterfallSectionItem(hostAgent)
            }
            else -> {
                return NormalSectionItem(hostAgent)
            }
        }
    }

    private fun updateSectionItems(list: ArrayList<DynamicNode>) {
        pendingInfo?.optJSONArray("sectionInfos")?.let {
            for (i in 0 until it.length()) {
                it.optJSONObject(i)?.let {
                    // For example, identifier "a" already in the index reuses that item and
                    // rebinds it. A blank identifier, or one not yet indexed, creates a new item.
                    var node: NodeBindable? = it.optString("identifier")?.let { sectionIdentifier ->
                        if (sectionIdentifier.isNotBlank()) {
                            sectionItemsByIdentifier[sectionIdentifier] as? NodeBindable ?: createSectionItem(it)
                        } else {
                            null
                        }
                    }
                    if (node == null) {
                        node = createSectionItem(it)
                    }
                    (node as? NodeBindable)?.let { sectionItem ->
                        sectionItem.bindNodes(it, list)
                        // Sections are added to the pending session in JSON order and reach this
                        // group only in rebuildItemIndex.
                        pendingCellItem?.addSectionItem(sectionItem as? SectionItem)
                    }
                }
            }
        }
    }

    private fun updateAllItems(list: ArrayList<DynamicNode>) {
        updateHoverView(list)

        // Each controller receives the whole pending info, or empty JSON if there is none. The
        // pinned and decoration items are also handed the pending session to write into.
        headerItem.bindNodes(pendingInfo ?: JSONObject(), list)

        pinnedItem.setCellNode(pendingCellItem)
        pinnedItem.bindNodes(pendingInfo ?: JSONObject(), list)

        decorationItem.setUserItem(pendingCellItem)
        decorationItem.bindNodes(pendingInfo ?: JSONObject(), list)
    }

    private fun updateHoverView(list: ArrayList<DynamicNode>) {
        pendingInfo?.let {
            if (it.has("hoverViewInfo")) {
                it.optJSONObject("hoverViewInfo")?.let { hoverViewInfo ->
                    pendingCellItem?.let {
                        var node: NodeBindable? = hoverViewInfo.optString("identifier")?.let { identifier ->
                            if (identifier.isNotBlank()) {
                                createViewItem(hoverViewInfo)
                            } else {
                                null
                            }
                        }
                        if (node == null) {
                            node = createViewItem(hoverViewInfo)
                        }
                        node.bindNodes(hoverViewInfo, list)
                        // The hover item is parked on the pending session's itemNode until
                        // applyPendingCellItem moves it onto this group.
                        it.itemNode = node as HoverViewItem
                    }
                }
            }
        }
    }

    private fun createViewItem(info: JSONObject): NodeBindable {
        // Example: if the current hover item has identifier "x" and viewInfo.identifier is "x",
        // the item is reused; "y" or a missing identifier gives a new HoverViewItem.
        itemNode.let {
            if (it is HoverViewItem) {
                val originItem = it
                info.optJSONObject("viewInfo")?.let {
                    val viewIdentifier = it.optString("identifier", null)
                    if (viewIdentifier != null) {
                        val originIdentifier = originItem.getIdentifier()

                        return (if (originIdentifier == viewIdentifier) itemNode else HoverViewItem(hostAgent, info, hostAgent)) as NodeBindable
                    }
                }

            }
        }

        return HoverViewItem(hostAgent, info, hostAgent)
    }

    private fun applyPendingCellItem() {
        // itemNode is cleared first, so the hover view is dropped when the latest bind carried no
        // hoverViewInfo.
        itemNode = null
        pendingCellItem?.let {
            it.itemNode?.let {
                itemNode = it
                if (itemNode is NodeBindable) {
                    (itemNode as NodeBindable).refreshNodes()
                }
                pendingCellItem?.itemNode = null
            }
        }
    }

    private fun rebuildItemIndex() {
        // The list and index are cleared and then refilled from the pending sections, each
        // refreshed before it is indexed. Sections without an identifier are not indexed, so the
        // next bind rebuilds them.
        sectionItems?.clear()
        sectionItemsByIdentifier.clear()
        pendingCellItem?.sectionItems?.let {
            for (sectionItem in it) {
                if (sectionItem is NodeBindable) {
                    sectionItem.refreshNodes()
                    sectionItem.getIdentifier()?.let { identifier ->
                        sectionItemsByIdentifier[identifier] = sectionItem
                    }
                    this.addSectionItem(sectionItem)
                }
            }
        }
    }

    private fun updateSubItems() {
        applyPendingCellItem()

        this.headerItem.refreshNodes()

        this.pinnedItem.refreshNodes()

        this.decorationItem.refreshNodes()
    }

    override fun findPicassoViewItemByIdentifier(identifier: String): DynamicCell? {
        // The containers searched are the Picasso sections, then the hover item, header, pinned
        // and decoration items.
        val containers = mutableListOf<Any>()
        sectionItems?.forEach {
            if (it is PicassoContainer) {
                containers.add(it)
            }
        }
        (itemNode as? PicassoContainer)?.let {
            containers.add(it)
        }
        containers.add(headerItem)
        containers.add(pinnedItem)
        containers.add(decorationItem)
        return findPicassoViewItem(containers, identifier)
    }

    /**
     * The group has no identifier of its own.
     */
    override fun getIdentifier(): String? {
        return null
    }
}
