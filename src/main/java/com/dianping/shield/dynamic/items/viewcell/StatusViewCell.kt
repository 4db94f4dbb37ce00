/*
 * Drives a dynamic cell's empty, loading and failed status items from JSON, in two phases. After
 * setCellNode supplies a pending CellStatusItem, bindNodes reads the new info, works out the
 * status and fills only that status's item on the pending node, appending child changes to the
 * shared diff list. refreshNodes then commits it: the info becomes previousInfo, the pending
 * status and item are copied into cellItem, the identifier for that status is recorded, and the
 * pending node is cleared. So each cycle needs setCellNode, then bindNodes, then refreshNodes; the
 * lookups and retry read only the committed cellItem.
 */
package com.dianping.shield.dynamic.items.viewcell

import android.view.View
import com.dianping.agentsdk.agent.HoloAgent
import com.dianping.agentsdk.framework.CellStatus
import com.dianping.agentsdk.framework.DisplayUtils
import com.dianping.shield.dynamic.agent.DynamicAgent
import com.dianping.shield.dynamic.agent.node.DynamicDiff
import com.dianping.shield.dynamic.agent.node.DynamicNode
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.items.paintingcallback.MessagePaintingCallback
import com.dianping.shield.dynamic.items.paintingcallback.PaintingCallback
import com.dianping.shield.dynamic.items.viewitems.DynamicViewItem
import com.dianping.shield.dynamic.items.viewitems.DynamicViewItemHelper
import com.dianping.shield.dynamic.utils.DMUtils
import com.dianping.shield.dynamic.utils.DynamicUtils
import com.dianping.shield.node.cellnode.CellNode
import com.dianping.shield.node.itemcallbacks.ItemViewCallback
import com.dianping.shield.node.useritem.CellItem
import com.dianping.shield.node.useritem.CellStatusItem
import org.json.JSONObject

/**
 * Acts as DynamicDiff for the bind/refresh cycle and as ItemViewCallback so it can be installed as
 * the failed item's retry callback.
 */
class StatusViewCell(private val hostAgent: DynamicAgent, private val cellItem: DynamicViewCellGroup) :
        DynamicDiff,
        ItemViewCallback {

    /**
     * bindNodes会更新的属性
     */
    private var cellInfo: JSONObject? = null

    /**
     * 几种情况需要反映到Diff数据上，其他情况在BindNodes时根据cellInfo重新生成
     */
    private var loadingIdentifier: String? = null
    /**
     * Like loadingIdentifier, these are written only in syncFromCellNode from previousInfo, and
     * bindNodes compares an incoming identifier against them to decide whether to reuse the item
     * cellItem already holds.
     */
    private var failedIdentifier: String? = null
    private var emptyIdentifier: String? = null
    /**
     * The info from the last committed bind; syncFromCellNode reads the recorded identifiers from
     * it.
     */
    private var previousInfo: JSONObject? = null

    /**
     * Pending node written by bindNodes and cleared by refreshNodes; while it is null the
     * per-status branches in bindNodes do nothing.
     */
    private var cellNode: CellStatusItem? = null

    /**
     * Must be called before bindNodes in each cycle, otherwise the bind has no node to fill.
     */
    fun setCellNode(item: CellStatusItem?) {
        cellNode = item

    }

    override fun bindNodes(newInfo: JSONObject, diffResult: ArrayList<DynamicNode>) {

        cellInfo = newInfo

        /**
         * status
         */
        val loadingStatus = cellInfo?.optInt("loadingStatus")?.let { DMUtils.changeLoadingStatus(it) }
                ?: CellStatus.LoadingStatus.UNKNOWN
        // isEmpty overrides whatever loadingStatus mapped to, so info with any loadingStatus and
        // "isEmpty": true yields EMPTY.
        var status = loadingStatus
        if (cellInfo?.optBoolean("isEmpty") == true) {
            status = CellStatus.LoadingStatus.EMPTY
        }
        // Set on the pending node only; cellItem sees it after refreshNodes.
        cellNode?.status = status

        /**
         * Nodes
         */
        when (status) {
            // Item choice: emptyViewInfo gives a dynamic item, otherwise emptyMessage gives a
            // message item, and a null result falls back to CellItem.create(null).
            CellStatus.LoadingStatus.EMPTY -> {
                cellNode?.run {
                    /**
                     * emptyItem
                     */
                    val emptyItemObject = cellInfo?.optJSONObject("emptyViewInfo")

                    emptyItem = if (cellInfo != null && emptyItemObject != null) {

                        val emptyItemIdentifier = emptyItemObject?.optString("identifier").takeIf { !it.isNullOrBlank() }

                        /**
                         * 对identifier做复用判断
                         */
                        val diff: DynamicDiff? = emptyItemIdentifier?.let {
                            // Reuse rule, e.g. if "a" was recorded at the last refresh and the new
                            // identifier is "a", the existing cellItem.emptyItem is rebound; "b"
                            // or a blank identifier creates a fresh item.
                            when (emptyItemIdentifier) {
                                emptyIdentifier -> {
                                    (cellItem.emptyItem as DynamicDiff)
                                }
                                else -> {
                                    null
                                }
                            }
                        } ?: createViewItem(emptyItemObject)

                        // The child item appends its own changes to the same diffResult the caller
                        // passed in.
                        diff?.bindNodes(emptyItemObject, diffResult)

                        val item = diff as DynamicViewItem

                        // Suggested size is computed from the agent's screen width converted from
                        // px to dip, together with the item's info object.
                        DynamicViewItemHelper.setSuggestSize(item, DMUtils.computeSuggestSize(DisplayUtils.px2dip(hostAgent.hostContext,
                                DynamicUtils.getAgentScreenWidth(hostAgent as HoloAgent)), emptyItemObject))
                        item

                    } else {
                        // Used only when there is no emptyViewInfo.
                        val emptyMessage = cellInfo?.optString("emptyMessage")
                        if (cellInfo != null && emptyMessage != null) {
                            CellItem.create(MessagePaintingCallback(emptyMessage))
                        } else {
                            null
                        }
                    }
                            ?: CellItem.create(null)
                }
            }
            // Same reuse flow as EMPTY, but with no message fallback: without loadingViewInfo the
            // item is CellItem.create(null).
            CellStatus.LoadingStatus.LOADING -> {
                cellNode?.run {
                    /**
                     * loadingItem
                     */
                    val loadingItemObject = cellInfo?.optJSONObject("loadingViewInfo")

                    loadingItem = if (cellInfo != null && loadingItemObject != null) {
                        val loadingItemIdentifier = loadingItemObject?.optString("identifier").takeIf { !it.isNullOrBlank() }

                        /**
                         * 对identifier做复用判断
                         */
                        val diff: DynamicDiff? = loadingItemIdentifier?.let {
                            when (loadingItemIdentifier) {
                                loadingIdentifier -> {
                                    (cellItem.loadingItem as DynamicDiff)
                                }
                                else -> {
                                    null
                                }
                            }
                        } ?: createViewItem(loadingItemObject)

                        diff?.bindNodes(loadingItemObject, diffResult)

                        val item = diff as DynamicViewItem

                        item?.let {
                            DynamicViewItemHelper.setSuggestSize(item, DMUtils.computeSuggestSize(DisplayUtils.px2dip(hostAgent.hostContext,
                                    DynamicUtils.getAgentScreenWidth(hostAgent as HoloAgent)), loadingItemObject))
                        }
                        item

                    } else {
                        CellItem.create(null)
                    }
                }
            }
            // Reads "loadingFailViewInfo" and otherwise follows the LOADING flow.
            CellStatus.LoadingStatus.FAILED -> {
                cellNode?.run {
                    /**
                     * failedItem
                     */
                    val failedItemObject = cellInfo?.optJSONObject("loadingFailViewInfo")

                    failedItem = if (cellInfo != null && failedItemObject != null) {
                        val failedItemIdentifier = failedItemObject?.optString("identifier").takeIf { !it.isNullOrBlank() }

                        /**
                         * 对identifier做复用判断
                         */
                        val diff: DynamicDiff? = failedItemIdentifier?.let {
                            when (failedItemIdentifier) {
                                failedIdentifier -> {
                                    (cellItem.failedItem as DynamicDiff)
                                }
                                else -> {
                                    null
                                }
                            }
                        } ?: createViewItem(failedItemObject)

                        diff?.bindNodes(failedItemObject, diffResult)

                        val item = diff as DynamicViewItem

                        DynamicViewItemHelper.setSuggestSize(item, DMUtils.computeSuggestSize(DisplayUtils.px2dip(hostAgent.hostContext,
                                DynamicUtils.getAgentScreenWidth(hostAgent as HoloAgent)), failedItemObject))

                        item

                    } else {
                        CellItem.create(null)
                    }
                }
            }
            else -> {
            }
        }


    }

    /**
     * Builds a fresh item with its own PaintingCallback tied to the host agent; used whenever no
     * committed item can be reused.
     */
    private fun createViewItem(nodeInfo: JSONObject): DynamicViewItem {

        val item = DynamicViewItem(hostAgent as HoloAgent, nodeInfo)

        item.paintingCallback = PaintingCallback(hostAgent as HoloAgent)

        return item
    }

    /**
     * Matches only against the committed status's slot, so an identifier belonging to another
     * status, or not equal to the recorded one, returns null.
     */
    override fun findPicassoViewItemByIdentifier(identifier: String): DynamicCell? {

        var diff: DynamicCell? = null

        when (cellItem.status) {
            CellStatus.LoadingStatus.EMPTY -> {
                cellItem.apply {
                    when (identifier) {
                        emptyIdentifier -> {
                            diff = (emptyItem as DynamicViewItem)
                        }
                        else -> {
                        }
                    }
                }
            }
            CellStatus.LoadingStatus.LOADING -> {
                cellItem.apply {
                    when (identifier) {
                        loadingIdentifier -> {
                            diff = (loadingItem as DynamicViewItem)
                        }
                        else -> {
                        }
                    }
                }
            }
            CellStatus.LoadingStatus.FAILED -> {
                cellItem.apply {
                    when (identifier) {
                        failedIdentifier -> {
                            diff = (failedItem as DynamicViewItem)
                        }
                        else -> {
                        }
                    }
                }
            }
            else -> {
            }
        }

        return diff

    }

    /**
     * Commits the pending bind into cellItem.
     */
    override fun refreshNodes() {

        cellInfo?.let {
            // previousInfo changes only if bindNodes ran since the last refresh; a refresh without
            // a bind keeps the earlier previousInfo.
            previousInfo = cellInfo
            /**
             * 只需保存一份，因为之前的identifier更新在previousInfo中完成
             */
            cellInfo = null
        }

        // Must follow the previousInfo assignment, because the identifiers recorded here are read
        // from previousInfo.
        syncFromCellNode()

        // Clearing the node means the next bindNodes needs a new setCellNode first.
        cellNode = null
    }

    private fun syncFromCellNode() {

        // Only the slot for this status is replaced; the other two slots in cellItem keep their
        // earlier items.
        cellItem.status = cellNode?.status
        when (cellNode?.status) {
            CellStatus.LoadingStatus.EMPTY -> {
                cellItem.emptyItem = cellNode?.let {
                    // The child is refreshed recursively, and the identifier is recorded only when
                    // an item exists.
                    val diff = it.emptyItem?.also { tmpItem ->

                        if (tmpItem is DynamicDiff) {
                            tmpItem.refreshNodes()
                        }

                        val emptyItemObject = previousInfo?.optJSONObject("emptyViewInfo")
                        emptyIdentifier = emptyItemObject?.optString("identifier")
                    }
                    diff
                }
            }
            CellStatus.LoadingStatus.LOADING -> {
                cellItem.loadingItem = cellNode?.let {
                    val diff = it.loadingItem?.also { tmpItem ->

                        if (tmpItem is DynamicDiff) {
                            tmpItem.refreshNodes()
                        }

                        val loadingItemObject = previousInfo?.optJSONObject("loadingViewInfo")
                        loadingIdentifier = loadingItemObject?.optString("identifier")

                    }
                    diff
                }
            }
            CellStatus.LoadingStatus.FAILED -> {
                cellItem.failedItem = cellNode?.let {
                    val diff = it.failedItem?.also { tmpItem ->

                        if (tmpItem is DynamicDiff) {
                            tmpItem.refreshNodes()
                        }

                        // Installs this cell as the retry callback only when none is set; the
                        // lambda runs at once through the trailing call.
                        tmpItem.retryCallback ?: {
                            tmpItem.retryCallback = this
                        }()


                        val failedItemObject = previousInfo?.optJSONObject("loadingFailViewInfo")
                        failedIdentifier = failedItemObject?.optString("identifier")
                    }
                    diff
                }
            }
            else -> {
            }
        }
    }

    /**
     * Shows the loading state right away by committing LOADING and redrawing the agent cell, then
     * asks the host to reload.
     */
    override fun retry(view: View, taskID: Any?, cellNode: CellNode?) {
        cellItem.status = CellStatus.LoadingStatus.LOADING
        hostAgent.updateAgentCell()
        hostAgent.callHostRetryForLoadingFail()
    }

    /**
     * Returns the identifier recorded for the committed status, or null when the status is none of
     * the three.
     */
    override fun getIdentifier(): String? {
        var name: String? = null
        when (cellItem.status) {
            CellStatus.LoadingStatus.EMPTY -> {
                cellItem.apply {
                    name = emptyIdentifier
                }
            }
            CellStatus.LoadingStatus.LOADING -> {
                cellItem.apply {
                    name = loadingIdentifier
                }

            }
            CellStatus.LoadingStatus.FAILED -> {
                cellItem.apply {
                    name = failedIdentifier
                }

            }
            else -> {
            }
        }
        return name
    }

}
