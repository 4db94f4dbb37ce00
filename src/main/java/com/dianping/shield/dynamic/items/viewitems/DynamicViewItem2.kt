/*
 * Defines a view-level dynamic item whose display data is a CellModel stored on a CellItem node,
 * and a helper object that holds the shared default logic. updateInfo turns incoming JSON into a
 * new CellModel only when needed and records it in a diff list. bindViewInfo then either moves
 * that model onto the node or patches the existing model with pendingInfo, and refreshes the view.
 * installCallbacks reads the bound model's view JSON to wire click, expose and scroll listeners.
 * updateInfo must run before bindViewInfo, because bindViewInfo consumes viewInfo and pendingInfo.
 */
package com.dianping.shield.dynamic.items.viewitems

import com.dianping.agentsdk.agent.HoloAgent
import com.dianping.shield.dynamic.agent.node.DynamicNode
import com.dianping.shield.dynamic.agent.node.NodeBindable
import com.dianping.shield.dynamic.objects.CellModel
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.utils.CellTypeHelper
import com.dianping.shield.dynamic.utils.handleSelectAction
import com.dianping.shield.dynamic.utils.hasExposeInfo
import com.dianping.shield.dynamic.utils.hasScreenCallbacks
import com.dianping.shield.entity.ExposeInfo2
import com.dianping.shield.entity.ExposeScope
import com.dianping.shield.entity.ScrollDirection
import com.dianping.shield.node.cellnode.CellNode
import com.dianping.shield.node.itemcallbacks.ItemExposeCallback
import com.dianping.shield.node.itemcallbacks.ItemScrollExposeCallback
import com.dianping.shield.node.itemcallbacks.ItemViewCallback
import com.dianping.shield.node.useritem.CellItem
import com.dianping.shield.node.useritem.ExposeConfig
import com.dianping.shield.node.useritem.ScrollExposeConfig
import org.json.JSONObject
import java.util.ArrayList
import java.util.HashMap

/**
 * view级别的DynamicCell接口
 */
interface DynamicViewItem2 : NodeBindable {

    /**
     * view信息总object
     */
    var viewInfo: CellModel?

    var pendingInfo: JSONObject?
    val itemNode: CellItem
    val holoAgent: HoloAgent

    /**
     * The same map is passed to both the appear and the disappear scroll callbacks, so both build
     * their info from shared state.
     */
    val exposeTimes: HashMap<String, Long>

    /**
     * 创建view信息对象
     */
    fun createViewInfo(viewInfo: JSONObject): CellModel

    /**
     * 刷新view
     */
    fun refreshView()

    /**
     * Both sizes default to 0 when omitted.
     */
    fun setSuggestSize(height: Int = 0, width: Int = 0)
    fun getSuggestHeight(): Int
    fun getSuggestWidth(): Int

    override fun getIdentifier(): String?


    object DynamicViewItemHelper {

        // Reads the identifier from the model already bound to the node, not from a pending
        // viewInfo; returns null when the node data is not a CellModel.
        fun getViewIdentifier(item: DynamicViewItem2): String? {
            val cellModel = item.itemNode.data as? CellModel
            return cellModel?.identifier
        }

        // pendingInfo is stored in every case. A missing or blank identifier always builds a fresh
        // model. With an identifier, a model is built only when the "data" string differs from the
        // bound model's dataString, for example "{a:1}" against "{a:2}". Equal strings set
        // viewInfo to null, so bindViewInfo patches the existing model instead.
        fun updateInfo(item: DynamicViewItem2, newInfo: JSONObject, diffResult: ArrayList<DynamicNode>) {
            val identifier: String? = newInfo.optString("identifier", null)
            item.pendingInfo = newInfo
            if (identifier.isNullOrBlank()) {
                val cellModel = item.createViewInfo(newInfo)
                diffResult.add(DynamicNode(item.itemNode, cellModel))
                item.viewInfo = cellModel
            } else {
                val data = newInfo.optString("data")
                val currentModel = item.itemNode.data as? CellModel
                // If the node holds no CellModel, dataString is null, so the strings differ and a
                // new model is built.
                if (data != currentModel?.dataString) {
                    val cellModel = item.createViewInfo(newInfo)
                    diffResult.add(DynamicNode(item.itemNode, cellModel))
                    item.viewInfo = cellModel
                } else {
                    item.viewInfo = null
                }
            }
        }

        // Resets the click and expose settings so that installCallbacks can rebuild them from the
        // newly bound model.
        private fun clearCallbacks(item: DynamicViewItem2) {
            item.itemNode.itemViewCallback = null
            item.itemNode.exposeConfig = null
        }

        fun bindViewInfo(item: DynamicViewItem2) {
            this.clearCallbacks(item)
            // A pending new model replaces the node data and is consumed. Otherwise the current
            // model is updated in place from pendingInfo, and pendingInfo is cleared only in that
            // branch.
            item.viewInfo?.let {
                item.itemNode.data = it
                item.viewInfo = null
            } ?: let {
                item.pendingInfo?.let { pendingInfo ->
                    (item.itemNode.data as? CellModel)?.updateInfo(pendingInfo)
                }
                item.pendingInfo = null
            }
            // Runs in both branches, after the node data is settled.
            item.refreshView()
        }

        // Returns the item itself only when the identifier matches and the item also implements
        // DynamicCell; otherwise returns null.
        fun findProtocol(item: DynamicViewItem2, identifier: String): DynamicCell? {
            return if (identifier == item.getIdentifier()) {
                item as? DynamicCell
            } else null
        }

        // Affects only a model that is not yet bound; when viewInfo is null, nothing is stored.
        fun setSuggestSize(item: DynamicViewItem2, height: Int, width: Int) {
            item.viewInfo?.suggestHeight = height
            item.viewInfo?.suggestWidth = width
        }

        // The suggested size is copied from the item at creation time.
        fun createViewInfo(item: DynamicViewItem2, viewInfo: JSONObject): CellModel {
            val cellModel = CellModel()
            cellModel.bindInfo(viewInfo)
            cellModel.suggestHeight = item.getSuggestHeight()
            cellModel.suggestWidth = item.getSuggestWidth()
            return cellModel
        }

        // Reads the view JSON from the model on the node, so it belongs after bindViewInfo. Each
        // listener looks up the node data again when it fires, so it acts on whichever model is
        // bound at that moment.
        fun installCallbacks(item: DynamicViewItem2) {
            val viewJson = (item.itemNode.data as? CellModel)?.viewInfoJson
            if (viewJson.handleSelectAction(item.holoAgent.hostFragment)) {
                item.itemNode.itemViewCallback = ItemViewCallback { v, data, node ->
                    (item.itemNode.data as? CellModel)?.let {
                        it.actionListener?.apply {
                            handleAction(null, it, CellTypeHelper.buildActionInfo(it, node))
                        }
                    }
                }
            }

            if (viewJson.hasExposeInfo()) {
                item.itemNode.exposeConfig = ExposeConfig().apply {
                    // When canRepeatExpose is true, exposures are unlimited (Int.MAX_VALUE); when
                    // it is missing or false, the item is exposed once.
                    maxTimes = if (viewJson?.optBoolean("canRepeatExpose", false) == true) {
                        Int.MAX_VALUE
                    } else {
                        1
                    }
                    // Falls back to 0 when the key is absent or viewJson is null.
                    exposeDelay = viewJson?.optInt("exposeDelay", 0)?.toLong() ?: 0
                    exposeCallback = ItemExposeCallback { data, _, node, exposeInfo ->
                        (item.itemNode.data as? CellModel)?.let {
                            it.eventListener?.apply {
                                handleItem(null, it, CellTypeHelper.buildExposeInfo(it, node, item.holoAgent.context, exposeInfo))
                            }
                        }
                    }
                }
            }

            if (viewJson.hasScreenCallbacks()) {
                item.itemNode.scrollExposeConfig = ScrollExposeConfig().apply {
                    scrollCallback = object : ItemScrollExposeCallback {
                        override fun onItemAppear(scope: ExposeScope, direction: ScrollDirection, data: Any?, node: CellNode?, exposeInfo: ExposeInfo2?) {
                            // Appear events are acted on only for the PX scope.
                            if (scope == ExposeScope.PX) {
                                (item.itemNode.data as? CellModel)?.let {
                                    it.scrollEventListener?.apply {
                                        onItemBind(null, it, CellTypeHelper.buildPXInfo(it, node, direction, item.exposeTimes))
                                    }
                                }
                            }
                        }

                        override fun onItemDisappear(scope: ExposeScope, direction: ScrollDirection, data: Any?, node: CellNode?, exposeInfo: ExposeInfo2?) {
                            // Disappear events are acted on only for the COMPLETE scope.
                            if (scope == ExposeScope.COMPLETE) {
                                (item.itemNode.data as? CellModel)?.let {
                                    it.scrollEventListener?.apply {
                                        onItemUnbind(null, it, CellTypeHelper.buildCompleteInfo(it, node, direction, item.exposeTimes))
                                    }
                                }
                            }
                        }

                    }
                }
            }
        }
    }

}
