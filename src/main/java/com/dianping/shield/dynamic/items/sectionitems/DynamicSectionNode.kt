/*
 * Builds one list section from a JSON description in two phases and keeps its rows reusable
 * between updates. bindNodes stages a fresh SectionItem from createSectionItem and fills it with
 * header, footer and cell items, reusing earlier ones matched by identifier; each child binds its
 * own JSON into the shared diff list. refreshNodes then clears the live sectionItem, moves the
 * staged header, footer and rows into it, re-indexes rows by identifier, applies section-level
 * style and drops the staging state. bindNodes must run before refreshNodes, and sectionItem must
 * be assigned before either.
 */
package com.dianping.shield.dynamic.items.sectionitems

import com.dianping.agentsdk.agent.HoloAgent
import com.dianping.shield.dynamic.agent.DynamicAgent
import com.dianping.shield.dynamic.agent.node.DynamicNode
import com.dianping.shield.dynamic.agent.node.ModuleBinder
import com.dianping.shield.dynamic.agent.node.NodeBindable
import com.dianping.shield.dynamic.agent.node.findPicassoViewItem
import com.dianping.shield.dynamic.items.rowitems.grid.GridRowItem
import com.dianping.shield.dynamic.items.rowitems.hover.HoverRowItem
import com.dianping.shield.dynamic.items.rowitems.normal.NormalRowItem
import com.dianping.shield.dynamic.items.rowitems.pager.PagerRowItem
import com.dianping.shield.dynamic.items.rowitems.scroll.ScrollRowItem
import com.dianping.shield.dynamic.items.rowitems.tab.DynamicTabRowItem
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.protocols.MarginProvider
import com.dianping.shield.dynamic.protocols.PicassoContainer
import com.dianping.shield.dynamic.utils.CellTypeHelper
import com.dianping.shield.dynamic.utils.DMConstant
import com.dianping.shield.dynamic.utils.DividerStyleParser
import com.dianping.shield.dynamic.utils.LinkTypeParser
import com.dianping.shield.node.useritem.RowItem
import com.dianping.shield.node.useritem.SectionItem
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

/**
 * Also acts as its own MarginProvider: explicit margin JSON comes from the last bound section,
 * while auto side margins come from the agent.
 */
internal class DynamicSectionNode(
    private val dynamicAgent: DynamicAgent,
    private val createSectionItem: () -> SectionItem
) : NodeBindable, MarginProvider {

    companion object {
        /**
         * When this is set and PatchProxy.isSupport accepts a call, each guarded method passes its
         * arguments to accessDispatch and returns without running its own body.
         */
        @JvmField var quickRedirect: ChangeQuickRedirect? = null
    }

    private var marginInfo: JSONObject? = null
    private var autoMargin = false
    private var itemHelper: SectionItemHelper? = null
    /**
     * Staging section built during bindNodes and set to null by clearPendingState, so between a
     * refresh and the next bind the null-safe calls on it do nothing.
     */
    private var sectionItemInfo: SectionItem? = null
    /**
     * JSON from the latest bindNodes, held until refreshNodes promotes it to sectionInfo.
     */
    private var pendingInfo: JSONObject? = null
    private var identifier: String? = null
    /**
     * Last committed section JSON, first set in rebuildItemMap; clearPendingState reads it, so
     * refreshNodes throws if no bindNodes has run before it.
     */
    private lateinit var sectionInfo: JSONObject
    /**
     * Live section shown by the list; the owner must assign it before bindNodes, since
     * initWithInfo reads it.
     */
    lateinit var sectionItem: SectionItem

    /**
     * Rows of the live section keyed by identifier, rebuilt on each refresh; updateCells looks
     * here so a cell whose identifier survives an update keeps its item instance.
     */
    private val itemsById = hashMapOf<String, RowItem>()

    override fun getMarginInfo(): JSONObject? = marginInfo
    fun setMarginInfo(info: JSONObject?) { marginInfo = info }
    override fun getAutoMargin(): Boolean = autoMargin
    fun setAutoMargin(enabled: Boolean) { autoMargin = enabled }
    /**
     * Auto side margins are read from the agent at each call, so they follow the agent's current
     * values.
     */
    override fun getAutoLeftMargin(): Int = dynamicAgent.leftCellMargin
    override fun getAutoRightMargin(): Int = dynamicAgent.rightCellMargin
    override fun getIdentifier(): String? = identifier

    /**
     * Order matters: initWithInfo must create the staging item before header, footer and cells are
     * added to it, and applyDiff runs last so the module binder sees the filled staging item.
     */
    override fun bindNodes(newInfo: JSONObject, diffResult: ArrayList<DynamicNode>) {
        if (PatchProxy.isSupport(arrayOf(newInfo, diffResult), this, quickRedirect, false, "00d318d6cf0788a170b8924521faabac", 4611686018427387904L)) { PatchProxy.accessDispatch(arrayOf(newInfo, diffResult), this, quickRedirect, false, "00d318d6cf0788a170b8924521faabac"); return }
        initWithInfo(newInfo)
        updateHeaderFooter(newInfo, diffResult)
        itemHelper?.bindNodes(newInfo, diffResult)
        updateCells(newInfo, diffResult)
        applyDiff(newInfo, diffResult)
    }

    private fun initWithInfo(info: JSONObject) {
        if (PatchProxy.isSupport(arrayOf(info), this, quickRedirect, false, "cb2696903e985bba488a09eff545fbd2", 4611686018427387904L)) { PatchProxy.accessDispatch(arrayOf(info), this, quickRedirect, false, "cb2696903e985bba488a09eff545fbd2"); return }
        pendingInfo = info
        // A new helper is built on each bind around the live sectionItem.
        itemHelper = SectionItemHelper(dynamicAgent, sectionItem)
        // The staging container comes fresh from the factory; the live sectionItem is left
        // untouched until refreshNodes.
        sectionItemInfo = createSectionItem.invoke()
        setMarginInfo(pendingInfo?.optJSONObject("marginInfo"))
        // A missing autoMargin key, or a null pendingInfo, yields false.
        setAutoMargin(pendingInfo?.optBoolean("autoMargin", false) ?: false)
        (sectionItem as? ModuleBinder)?.bindModule(info)
    }

    private fun applyDiff(info: JSONObject, diff: ArrayList<DynamicNode>) {
        if (PatchProxy.isSupport(arrayOf(info, diff), this, quickRedirect, false, "b11f8a7d37d86bfd5b7efd0424c494d9", 4611686018427387904L)) { PatchProxy.accessDispatch(arrayOf(info, diff), this, quickRedirect, false, "b11f8a7d37d86bfd5b7efd0424c494d9"); return }
        (sectionItem as? ModuleBinder)?.bindModuleNodes(info, diff, sectionItemInfo)
    }

    /**
     * Commits the staged state: the live section is cleared, staged header and footer are moved
     * in, rows are copied and indexed, then style is applied from the committed JSON and staging
     * is discarded.
     */
    override fun refreshNodes() {
        if (PatchProxy.isSupport(arrayOf(), this, quickRedirect, false, "0bbc47fac5075cac2838238c1d23970f", 4611686018427387904L)) { PatchProxy.accessDispatch(arrayOf(), this, quickRedirect, false, "0bbc47fac5075cac2838238c1d23970f"); return }
        unbindSectionItem()
        resetHeaderFooter()
        itemHelper?.refreshNodes()
        rebuildItemMap()
        clearPendingState()
    }

    private fun updateHeaderFooter(info: JSONObject, diff: ArrayList<DynamicNode>) {
        if (PatchProxy.isSupport(
            arrayOf(info, diff),
            this,
            quickRedirect,
            false,
            "f0ef77807934f9d442ef311831c62c0f",
            4611686018427387904L
        )) {
            PatchProxy.accessDispatch(
                arrayOf(info, diff),
                this,
                quickRedirect,
                false,
                "f0ef77807934f9d442ef311831c62c0f"
            )
            return
        }
        // The live header is reused only when the new JSON has a non-blank identifier equal to the
        // live header's identifier; for example, a live header "top" with new identifier "top"
        // keeps its instance, while "banner" or a blank identifier builds a new item by type.
        info.optJSONObject("headerCellInfo")?.let {
            val headerIdentifier = it.optString("identifier").takeIf(CharSequence::isNotBlank)
            var header: NodeBindable? = null
            if (headerIdentifier != null) {
                header = sectionItem.headerItem as? NodeBindable
                if (header?.getIdentifier() != headerIdentifier) {
                    header = null
                }
                if (header == null)
                    header = createCellItem(it)
                if (header == null)
                    header = createCellItem(it)
            } else {
                header = createCellItem(it)
            }
            // The chosen header binds its own JSON and appends its changes to diff before it goes
            // into the staging section; a header that is not a RowItem is set as null.
            header.bindNodes(it, diff)
            sectionItemInfo?.setHeaderItem(header as? RowItem)
        }
        // The footer follows the same rule as the header, matched against the live footer's
        // identifier.
        info.optJSONObject("footerCellInfo")?.let {
            val footerIdentifier = it.optString("identifier").takeIf(CharSequence::isNotBlank)
            var footer: NodeBindable? = null
            if (footerIdentifier != null) {
                footer = sectionItem.footerItem as? NodeBindable
                if (footer?.getIdentifier() != footerIdentifier) {
                    footer = null
                }
                if (footer == null)
                    footer = createCellItem(it)
                if (footer == null)
                    footer = createCellItem(it)
            } else {
                footer = createCellItem(it)
            }
            footer.bindNodes(it, diff)
            sectionItemInfo?.setFooterItem(footer as? RowItem)
        }

    }

    /**
     * Cells are appended to the staging section in array order; entries that are not JSON objects
     * are skipped, and a missing cellInfos array leaves the staging section without rows.
     */
    private fun updateCells(info: JSONObject, diff: ArrayList<DynamicNode>) {
        if (PatchProxy.isSupport(arrayOf(info, diff), this, quickRedirect, false, "3506858ece5705694b99d649fc25b3a2", 4611686018427387904L)) { PatchProxy.accessDispatch(arrayOf(info, diff), this, quickRedirect, false, "3506858ece5705694b99d649fc25b3a2"); return }
        val cellInfos = info.optJSONArray("cellInfos")
        if (cellInfos != null) {
            val length = cellInfos.length()
            for (index in 0 until length) {
                cellInfos.optJSONObject(index)?.let {
                    val computableId = it.optString("identifier").takeIf(CharSequence::isNotBlank)
                    var cellItem: NodeBindable? = null
                    // A non-blank identifier is looked up among the rows indexed at the previous
                    // refresh, so a matching row is rebound in place instead of recreated.
                    if (computableId != null) {
                        cellItem = findItemById(computableId)
                        if (cellItem == null)
                            cellItem = createCellItem(it)
                        if (cellItem == null)
                            cellItem = createCellItem(it)
                    } else {
                        cellItem = createCellItem(it)
                    }
                    cellItem.bindNodes(it, diff)
                    sectionItemInfo?.addRowItem(cellItem as? RowItem)
                }
            }
        }
    }

    // Moves the newly built rows into the section item and indexes them by identifier for reuse
    private fun rebuildItemMap() {
        if (PatchProxy.isSupport(arrayOf(), this, quickRedirect, false, "89af89d798902172a663921105b4af2d", 4611686018427387904L)) { PatchProxy.accessDispatch(arrayOf(), this, quickRedirect, false, "89af89d798902172a663921105b4af2d"); return }
        // Promotes the pending JSON so clearPendingState can still style the section after
        // pendingInfo is reset.
        pendingInfo?.let { sectionInfo = it }
        sectionItemInfo?.let {
            itemsById.clear()
            // Only NodeBindable rows are refreshed, indexed and added to the live section; any
            // other staged row is not carried over. If two rows share an identifier, the later one
            // replaces the earlier in the map.
            it.rowItems?.forEach { item ->
                if (item is NodeBindable) {
                    item.refreshNodes()
                    item.getIdentifier()?.let { id -> itemsById.put(id, item) }
                    sectionItem.addRowItem(item)
                }
            }
        }
    }

    /**
     * Empties the live section so the staged items can be moved in.
     */
    private fun unbindSectionItem() {
        if (PatchProxy.isSupport(arrayOf(), this, quickRedirect, false, "403ea5d910944b7edf5d0abe80a38540", 4611686018427387904L)) { PatchProxy.accessDispatch(arrayOf(), this, quickRedirect, false, "403ea5d910944b7edf5d0abe80a38540"); return }
        sectionItem.clear()
    }

    private fun applySectionStyle(info: JSONObject) {
        if (PatchProxy.isSupport(arrayOf(info), this, quickRedirect, false, "e2215a2ed0ab3be53b639096536096a6", 4611686018427387904L)) { PatchProxy.accessDispatch(arrayOf(info), this, quickRedirect, false, "e2215a2ed0ab3be53b639096536096a6"); return }
        // Heights and the index title change only when their keys are present, so absent keys keep
        // earlier values; the two background colors are reassigned from parseColor on every call.
        if (info.has("sectionHeaderHeight"))
            sectionItem.sectionHeaderHeight = info.optInt("sectionHeaderHeight")
        if (info.has("sectionFooterHeight"))
            sectionItem.sectionFooterHeight = info.optInt("sectionFooterHeight")
        if (info.has("sectionIndexTitle"))
            sectionItem.sectionIndexTitle = info.optString("sectionIndexTitle")
        sectionItem.sectionHeaderBackgroundColor = CellTypeHelper.parseColor(info, "sectionHeaderBackgroundColor")
        sectionItem.sectionFooterBackgroundColor = CellTypeHelper.parseColor(info, "sectionFooterBackgroundColor")
        // A single linkType value drives both the next and the previous link type.
        if (info.has("linkType")) {
            val linkType = info.optInt("linkType")
            sectionItem.nextLinkType = LinkTypeParser.nextLinkType(linkType)
            sectionItem.previousLinkType = LinkTypeParser.previousLinkType(linkType)
        }
        // The divider style is updated only when the agent has a context.
        dynamicAgent.getContext()?.let {
            sectionItem.dividerStyle = DividerStyleParser.parseDividerStyle(info, it)
        }
        // A missing identifier key makes getIdentifier return null.
        identifier = info.optString("identifier", null)
    }

    private fun clearPendingState() {
        if (PatchProxy.isSupport(arrayOf(), this, quickRedirect, false, "004f0b34a5c2a6229b2df5974c7b320b", 4611686018427387904L)) { PatchProxy.accessDispatch(arrayOf(), this, quickRedirect, false, "004f0b34a5c2a6229b2df5974c7b320b"); return }
        // Style and module data come from the committed JSON, and the module binder receives the
        // staging item before it is discarded.
        applySectionStyle(sectionInfo)
        (sectionItem as? ModuleBinder)?.bindModuleWithData(sectionInfo, sectionItemInfo)
        sectionItemInfo = null
        pendingInfo = null
    }

    private fun resetHeaderFooter() {
        if (PatchProxy.isSupport(arrayOf(), this, quickRedirect, false, "7dd9ba4a19e1af59c99445adbb209d12", 4611686018427387904L)) { PatchProxy.accessDispatch(arrayOf(), this, quickRedirect, false, "7dd9ba4a19e1af59c99445adbb209d12"); return }
        // Staged header and footer are refreshed when they are NodeBindable, then installed on the
        // live section; without a staged header or footer, no setter is called.
        sectionItemInfo?.headerItem?.let { header ->
            if (header is NodeBindable)
                header.refreshNodes()
            sectionItem.setHeaderItem(header)
        }
        sectionItemInfo?.footerItem?.let { footer ->
            if (footer is NodeBindable)
                footer.refreshNodes()
            sectionItem.setFooterItem(footer)
        }
    }

    /**
     * Returns null for an unknown identifier or before the first refresh has filled the map.
     */
    internal fun findItemById(id: CharSequence): NodeBindable? {
        if (PatchProxy.isSupport(arrayOf(id), this, quickRedirect, false, "d5e0417c4b8041b99a21be98e9d0ffcf", 4611686018427387904L)) { return PatchProxy.accessDispatch(arrayOf(id), this, quickRedirect, false, "d5e0417c4b8041b99a21be98e9d0ffcf") as NodeBindable? }
        return itemsById[id] as? NodeBindable
    }

    private fun createCellItem(info: JSONObject): NodeBindable {
        if (PatchProxy.isSupport(arrayOf(info), this, quickRedirect, false, "141a6d69292322d3db665b2161a6b568", 4611686018427387904L)) { return PatchProxy.accessDispatch(arrayOf(info), this, quickRedirect, false, "141a6d69292322d3db665b2161a6b568") as NodeBindable }
        // The cell type is derived from type and scrollStyle, with missing keys read as 0. Both
        // hover kinds share HoverRowItem, and any other value yields NormalRowItem. The tab branch
        // needs dynamicAgent to be a HoloAgent, otherwise the cast throws ClassCastException.
        val cellType = CellTypeHelper.getCellType(info.optInt("type"), info.optInt("scrollStyle"))
        return when {
            cellType == DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeTab.ordinal -> DynamicTabRowItem(dynamicAgent as HoloAgent)
            cellType == DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeGrid.ordinal -> GridRowItem(dynamicAgent)
            cellType == DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeScrollNormal.ordinal -> ScrollRowItem(dynamicAgent)
            cellType == DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeScrollViewPager.ordinal -> PagerRowItem(dynamicAgent)
            cellType == DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeHoverTop.ordinal -> HoverRowItem(dynamicAgent)
            cellType == DMConstant.DynamicModuleViewCellType.DynamicModuleCellTypeHoverBottom.ordinal -> HoverRowItem(dynamicAgent)
            else -> NormalRowItem(dynamicAgent)
        }
    }

    /**
     * Candidates are the helper, the live header and footer, then each live row that is a
     * PicassoContainer; nulls are dropped and the search is delegated to findPicassoViewItem.
     */
    override fun findPicassoViewItemByIdentifier(identifier: String): DynamicCell? {
        if (PatchProxy.isSupport(arrayOf(identifier), this, quickRedirect, false, "b9d267f3a7f4de6568169981be686b75", 4611686018427387904L)) { return PatchProxy.accessDispatch(arrayOf(identifier), this, quickRedirect, false, "b9d267f3a7f4de6568169981be686b75") as DynamicCell? }
        return listOfNotNull(
            itemHelper,
            sectionItem.headerItem as? PicassoContainer,
            sectionItem.footerItem as? PicassoContainer,
            *sectionItem.rowItems.orEmpty().map { it as? PicassoContainer }.filterNotNull().toTypedArray()
        ).findPicassoViewItem(identifier)
    }

    /**
     * Unless a redirect handles the call, these margins fall back to the MarginProvider defaults
     * via super.
     */
    override fun getTopMargin(): Int = PatchProxy.isSupport(arrayOf(), this, quickRedirect, false, "8fe2c6fa1573c6f8bb0dcd65f5c0410d", 4611686018427387904L).let { if(it) PatchProxy.accessDispatch(arrayOf(), this, quickRedirect, false, "8fe2c6fa1573c6f8bb0dcd65f5c0410d") as Int else super.getTopMargin() }
    override fun getBottomMargin(): Int = PatchProxy.isSupport(arrayOf(), this, quickRedirect, false, "83b2aef88416dfdaf42587fa6e4bcc39", 4611686018427387904L).let { if(it) PatchProxy.accessDispatch(arrayOf(), this, quickRedirect, false, "83b2aef88416dfdaf42587fa6e4bcc39") as Int else super.getBottomMargin() }
    override fun getSpacing(): Int = PatchProxy.isSupport(arrayOf(), this, quickRedirect, false, "4891cc14df8f596d088f96b9da1a8779", 4611686018427387904L).let { if(it) PatchProxy.accessDispatch(arrayOf(), this, quickRedirect, false, "4891cc14df8f596d088f96b9da1a8779") as Int else super.getSpacing() }
    override fun getLeftMargin(): Int = PatchProxy.isSupport(arrayOf(), this, quickRedirect, false, "7a7f01aed8baa1fbdee94169a8bdbb10", 4611686018427387904L).let { if(it) PatchProxy.accessDispatch(arrayOf(), this, quickRedirect, false, "7a7f01aed8baa1fbdee94169a8bdbb10") as Int else super.getLeftMargin() }
    override fun getRightMargin(): Int = PatchProxy.isSupport(arrayOf(), this, quickRedirect, false, "c2f7859299b432080c98440634224cca", 4611686018427387904L).let { if(it) PatchProxy.accessDispatch(arrayOf(), this, quickRedirect, false, "c2f7859299b432080c98440634224cca") as Int else super.getRightMargin() }
}
