/*
 * Drives the loading-more footer of a dynamic view cell group by turning incoming JSON into
 * loading and load-failed view items and handing them to the group. bindNodes stages the new info
 * and fills a UserItem with the parsed status and the matching view item, so setUserItem must be
 * called before it. refreshNodes then commits the staged info, copies status, background flags,
 * items and identifiers onto the group, and drops the UserItem. Identifier lookups answer only for
 * the item that matches the group's current status. Clicks, status changes and binds while LOADING
 * ask the host agent to load more.
 */
package com.dianping.shield.dynamic.items.viewcell

import android.view.View
import com.dianping.agentsdk.framework.CellStatus
import com.dianping.agentsdk.framework.DisplayUtils
import com.dianping.shield.dynamic.agent.DynamicAgent
import com.dianping.shield.dynamic.agent.node.DynamicDiff
import com.dianping.shield.dynamic.agent.node.DynamicNode
import com.dianping.shield.dynamic.items.paintingcallback.DefaultPaintingCallback
import com.dianping.shield.dynamic.items.paintingcallback.PaintingCallback
import com.dianping.shield.dynamic.items.viewitems.DynamicViewItem
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.utils.DMUtils
import com.dianping.shield.dynamic.utils.DynamicUtils
import com.dianping.shield.node.adapter.CellFactory
import com.dianping.shield.node.cellnode.CellNode
import com.dianping.shield.node.itemcallbacks.ItemStatusCallbacks
import com.dianping.shield.node.itemcallbacks.ItemViewCallback
import com.dianping.shield.node.useritem.CellItem
import com.dianping.shield.node.useritem.UserItem
import org.json.JSONObject

class LoadingMoreCellController(private val hostAgent: DynamicAgent, private val cellItem: DynamicViewCellGroup) : DynamicDiff, PaintingCallback, ItemStatusCallbacks, ItemViewCallback {

    /**
     * JSON from the latest bindNodes, held until refreshNodes moves it into lastInfo.
     */
    private var pendingInfo: JSONObject? = null

    /**
     * Receives the output of bindNodes; refreshNodes clears it, so it has to be set again before
     * every bind.
     */
    private var userItem: UserItem? = null

    /**
     * Identifier of the committed loading view info; bindNodes compares against it to decide
     * whether the current loading item can be reused.
     */
    private var loadingIdentifier: String? = null

    private var loadFailIdentifier: String? = null

    /**
     * Committed JSON that syncCellStatus reads for background flags and identifiers.
     */
    private var lastInfo: JSONObject? = null

    init {
        // Registering as the group's status callbacks is what lets the group report status changes
        // back to this controller.
        cellItem.statusCallbacks = this
    }

    /**
     * A match needs both the active status and its identifier: with status FAILED, passing
     * loadingIdentifier returns null.
     */
    override fun findPicassoViewItemByIdentifier(identifier: String): DynamicCell? {
        return when (cellItem.loadingMoreStatus) {
            CellStatus.LoadingMoreStatus.LOADING -> {
                if (identifier == loadingIdentifier) {
                    cellItem.loadingCellItem as? DynamicCell
                } else {
                    null
                }
            }
            CellStatus.LoadingMoreStatus.FAILED -> {
                if (identifier == loadFailIdentifier) {
                    cellItem.loadFailCellItem as? DynamicCell
                } else {
                    null
                }
            }
            else -> null
        }
    }

    fun setUserItem(userItem: UserItem?) {
        this.userItem = userItem
    }

    override val identifier: String?
        get() = when (cellItem.loadingMoreStatus) {
            CellStatus.LoadingMoreStatus.LOADING -> loadingIdentifier
            CellStatus.LoadingMoreStatus.FAILED -> loadFailIdentifier
            else -> null
        }

    override fun onLoadingMoreClick(view: View, viewItem: Any?, cellNode: CellNode?) {
        // The status is switched first so the redraw from updateAgentCell shows the loading cell
        // before more data is requested.
        cellItem.loadingMoreStatus = CellStatus.LoadingMoreStatus.LOADING
        hostAgent.updateAgentCell()
        hostAgent.callHostNeedLoadMore()
    }

    override fun onStatusChanged(view: CellFactory, viewItem: Any?, status: CellStatus.LoadingMoreStatus) {
        if (status == CellStatus.LoadingMoreStatus.LOADING) {
            hostAgent.callHostNeedLoadMore()
        }
    }

    override fun onViewBound(viewHolder: CellFactory, viewItem: Any?, cellNode: CellNode?) {
        // Each bind while LOADING requests more data, so a loading footer coming into view
        // triggers the load.
        if (cellItem.loadingMoreStatus == CellStatus.LoadingMoreStatus.LOADING) {
            hostAgent.callHostNeedLoadMore()
        }
    }

    override fun onViewCreated(createdView: CellFactory, status: CellStatus.LoadingMoreStatus) {
        super.onViewCreated(createdView, status)
    }

    override fun bindNodes(newInfo: JSONObject, diffResult: ArrayList<DynamicNode>) {
        pendingInfo = newInfo
        // A null from the status mapping falls back to UNKNOWN, and for any status other than
        // FAILED or LOADING no view item is built.
        val status = pendingInfo?.let { DMUtils.changeLoadingMoreStatus(it.optInt("loadingMoreStatus")) }
                ?: CellStatus.LoadingMoreStatus.UNKNOWN
        userItem?.loadingMoreStatus = status
        when (status) {
            CellStatus.LoadingMoreStatus.FAILED -> {
                userItem?.loadFailItem = pendingInfo?.run {
                    optJSONObject("loadingMoreFailViewInfo")?.let {viewInfo ->
                        val id = viewInfo.optString("identifier").let {
                            // A blank identifier counts as absent, which always leads to a new
                            // view item.
                            if (it.isNullOrBlank()) {
                                null
                            } else {
                                it
                            }
                        }
                        // reuse the current fail cell item when the identifier is unchanged
                        val viewItem = (if (id != null) {
                            (if (id == loadFailIdentifier) {
                                cellItem.loadFailCellItem as DynamicDiff
                            } else {
                                null
                            } ?: createViewItem(viewInfo)) ?: createViewItem(viewInfo)
                        } else {
                            createViewItem(viewInfo)
                        }).apply {
                            // Reused or new, the item diffs against viewInfo and appends its
                            // changes to the shared diffResult.
                            bindNodes(viewInfo, diffResult)
                        } as DynamicViewItem
                        // Suggested height is computed from viewInfo using the agent's screen
                        // width converted from px to dp.
                        viewItem.updateSuggestHeight(DMUtils.cellHeightForJSON(DisplayUtils.px2dip(hostAgent.hostContext, DynamicUtils.getAgentScreenWidth(hostAgent)), viewInfo))

                        viewItem
                    } ?: CellItem.createEmpty(null)
                } ?: CellItem.createEmpty(null)
            }
            // Mirrors the FAILED branch with the loading keys; a missing loadingMoreViewInfo
            // yields an empty CellItem.
            CellStatus.LoadingMoreStatus.LOADING -> {
                userItem?.loadingItem = pendingInfo?.run {
                    optJSONObject("loadingMoreViewInfo")?.let {viewInfo ->
                        val id = viewInfo.optString("identifier").let {
                            if (it.isNullOrBlank()) {
                                null
                            } else {
                                it
                            }
                        }
                        // reuse the current loading cell item when the identifier is unchanged
                        val viewItem = (if (id != null) {
                            (if (id == loadingIdentifier) {
                                cellItem.loadingCellItem as DynamicDiff
                            } else {
                                null
                            } ?: createViewItem(viewInfo)) ?: createViewItem(viewInfo)
                        } else {
                            createViewItem(viewInfo)
                        }).apply {
                            bindNodes(viewInfo, diffResult)
                        } as DynamicViewItem
                        viewItem.updateSuggestHeight(DMUtils.cellHeightForJSON(DisplayUtils.px2dip(hostAgent.hostContext, DynamicUtils.getAgentScreenWidth(hostAgent)), viewInfo))

                        viewItem
                    } ?: CellItem.createEmpty(null)
                } ?: CellItem.createEmpty(null)
            }
            else -> {
            }
        }
    }

    /**
     * Every new item paints through a DefaultPaintingCallback tied to this controller.
     */
    private fun createViewItem(info:JSONObject): DynamicViewItem {
        return DynamicViewItem(hostAgent, info).also {
            it.callbacks = DefaultPaintingCallback(hostAgent, this)
        }
    }

    override fun refreshNodes() {
        // With no bind since the last refresh, lastInfo stays as it was.
        pendingInfo?.let {
            lastInfo = it
            pendingInfo = null
        }
        // syncCellStatus reads userItem, so it has to run before userItem is cleared.
        syncCellStatus()
        userItem = null
    }

    private fun syncCellStatus() {
        // With no UserItem set, the group's status becomes null.
        cellItem.loadingMoreStatus = userItem?.loadingMoreStatus

        // Both flags default to false when no info has been committed.
        cellItem.loadingMoreCellHideBackground = lastInfo?.optBoolean("isLoadingMoreCellHideBackground")?: false
        cellItem.loadingMoreFailCellHideBackground = lastInfo?.optBoolean("isLoadingMoreFailCellHideBackground")?: false

        when (userItem?.loadingMoreStatus) {
            CellStatus.LoadingMoreStatus.FAILED -> {
                // The item's own refreshNodes commits what it bound; a view callback is attached
                // only if none exists, and the recorded identifier drives reuse on the next bind.
                cellItem.loadFailCellItem = userItem?.loadFailItem?.apply {
                    (this as? DynamicDiff)?.refreshNodes()
                    if (this.viewCallback == null) this.viewCallback = this@LoadingMoreCellController
                    loadFailIdentifier = lastInfo?.optJSONObject("loadingMoreFailViewInfo")?.optString("identifier")
                }
            }
            CellStatus.LoadingMoreStatus.LOADING -> {
                // Unlike the fail branch, no view callback is attached to the loading item here.
                cellItem.loadingCellItem = userItem?.loadingItem?.apply {
                    (this as? DynamicDiff)?.refreshNodes()
                    loadingIdentifier = lastInfo?.optJSONObject("loadingMoreViewInfo")?.optString("identifier")
                }
            }
        }
    }
}
