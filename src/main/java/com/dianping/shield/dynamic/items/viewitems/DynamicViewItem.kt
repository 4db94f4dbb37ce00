/*
 * Wraps one dynamic view description (JSON) as a list cell that is its own node, with an optional
 * second "selected" variant of the same view. bindNodes stages new data. When the identifier and
 * data are unchanged, it keeps the current models and holds the JSON as pendingInfo. Otherwise it
 * builds fresh CellModels and adds them to the caller's diff list. refreshNodes then commits the
 * staged models into itemNode's ItemStateData, or re-applies pendingInfo to the existing models,
 * and clears the staged state. After each refresh, expose and scroll-expose configs are attached
 * once, using the committed normal model's viewInfo. setSuggestSize only reaches models staged
 * between bindNodes and refreshNodes.
 */
package com.dianping.shield.dynamic.items.viewitems

import com.dianping.agentsdk.agent.HoloAgent
import com.dianping.shield.dynamic.items.itemdata.ItemStateData
import com.dianping.shield.dynamic.objects.CellModel
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.protocols.ProtocolProvider
import com.dianping.shield.dynamic.utils.CellItemDataHelper
import com.dianping.shield.dynamic.utils.DynamicUtils
import com.dianping.shield.dynamic.agent.node.DynamicNode
import com.dianping.shield.entity.ComponentPaddingInfo
import com.dianping.shield.entity.ExposeScope
import com.dianping.shield.entity.ScrollDirection
import com.dianping.shield.node.cellnode.AttachStatus
import com.dianping.shield.node.cellnode.CellNode
import com.dianping.shield.node.itemcallbacks.ItemAttachCallback
import com.dianping.shield.node.itemcallbacks.ItemExposeCallback
import com.dianping.shield.node.itemcallbacks.ItemScrollExposeCallback
import com.dianping.shield.node.useritem.CellItem
import com.dianping.shield.node.useritem.ExposeConfig
import com.dianping.shield.node.useritem.ScrollExposeConfig
import org.json.JSONObject

class DynamicViewItem : CellItem, DynamicViewItemInterface,
        DynamicViewItemAccess {
    /**
     * itemNode and secondaryNode both point at this instance, so both diff entries built in
     * bindNodes target the same CellItem.
     */
    constructor(dynamicAgent: HoloAgent, viewInfo: JSONObject) : super() {
        this.holoAgent = dynamicAgent
        this.itemNode = this
        exposeTimes = HashMap<String, Long>()
        // Decided once from the construction-time JSON; later binds do not change it, and it
        // controls whether a selected variant is built.
        isSingleItem = DynamicUtils.isCellAvailable(viewInfo)
        secondaryNode = itemNode
        // Attach changes go only to the normal model's objectListener; stateData that is not an
        // ItemStateData is ignored.
        this.attachCallback = object : ItemAttachCallback {
            override fun onAttachStatusChanged(attachStatus: AttachStatus, direction: ScrollDirection, stateData: Any?) {
                (stateData as? ItemStateData)?.let {
                    it.normalData.objectListener?.onAttachStatusChanged(attachStatus, direction)
                }
            }
        }
        // With a null fallback, a missing "identifier" key leaves the identifier null.
        this.identifier = viewInfo.optString("identifier", null)
    }

    private var rowIndex: Int = 0
    private var columnIndex: Int = 0
    private var pendingInfo: JSONObject? = null

    private var secondaryItem: CellModel? = null

    private lateinit var holoAgent: HoloAgent
    private var isSingleItem: Boolean = false
    private lateinit var secondaryNode: CellItem
    /**
     * Created once per item and handed to CellItemDataHelper in the scroll callbacks, so it
     * persists across appear and disappear events.
     */
    private lateinit var exposeTimes: HashMap<String, Long>
    private lateinit var itemNode: CellItem
    private var lastViewInfo: JSONObject? = null

    override fun getItem(): CellModel? = super<DynamicViewItemAccess>.getItem()

    override fun bindProtocols(provider: ProtocolProvider?) {
        super<DynamicViewItemAccess>.bindProtocols(provider)
    }

    override fun createViewInfo(viewInfo: JSONObject): CellModel = super<DynamicViewItemInterface>.createViewInfo(viewInfo)

    override fun findPicassoViewItemByIdentifier(identifier: String): DynamicCell? = super<DynamicViewItemInterface>.findPicassoViewItemByIdentifier(identifier)

    override fun refreshView() {
        super<DynamicViewItemInterface>.refreshView()
    }

    override fun getHoloAgent(): HoloAgent {
        return holoAgent
    }

    override fun getSuggestWidth(): Int {
        return rowIndex
    }

    override fun getSuggestHeight(): Int {
        return columnIndex
    }

    override var viewInfo: CellModel? = null

    override fun getItemNode(): CellItem {
        return itemNode
    }

    override fun setPendingInfo(pendingInfo: JSONObject?) {
        this.pendingInfo = pendingInfo
    }

    override fun getPendingInfo(): JSONObject? {
        return pendingInfo
    }

    override fun getExposeTimes(): HashMap<String, Long> {
        return exposeTimes
    }

    fun isSingleItem(): Boolean {
        return isSingleItem
    }

    /**
     * This reads the committed itemData, not the field set in the constructor, so it stays null
     * until refreshNodes has stored an ItemStateData.
     */
    override fun getIdentifier(): String? {
        return (itemNode.itemData as? ItemStateData)?.normalData?.identifier
    }

    override fun bindNodes(newInfo: JSONObject, diffResult: ArrayList<DynamicNode>) {
        // A missing key gives null here, which fails the isNullOrBlank check and forces a full
        // rebuild.
        val newIdentifier = newInfo.optString("identifier", null)
        // "data" is compared as a raw string with the tag stored by refreshNodes. For example,
        // identifier "x" with the same data string as last time returns early and adds no
        // DynamicNode.
        val newData = newInfo.optString("data")
        this.pendingInfo = newInfo

        // An identified item whose data did not change keeps its current nodes
        if (!newIdentifier.isNullOrBlank() && newData == (itemNode.itemData as? ItemStateData)?.tag) {
            // A null viewInfo makes refreshNodes take the branch that re-applies pendingInfo to
            // the existing models.
            viewInfo = null
            // lastViewInfo is set here too, so refreshNodes applies the pending JSON.
            this.lastViewInfo = newInfo
            secondaryItem = null
            return
        }

        val newNormalItem = createViewInfo(newInfo)
        // The normal model is flagged not selected, and the secondary model below is flagged
        // selected.
        DynamicViewItemSelector.setSelected(newNormalItem, false)
        diffResult.add(DynamicNode(itemNode, newNormalItem))
        viewInfo = newNormalItem

        if (!isSingleItem) {
            val newSelectItem = createViewInfo(newInfo)
            DynamicViewItemSelector.setSelected(newSelectItem, true)
            diffResult.add(DynamicNode(secondaryNode, newSelectItem))
            secondaryItem = newSelectItem
        }

        // Set on every bind; refreshNodes does nothing with the staged data
        // while this is null.
        this.lastViewInfo = newInfo
    }

    /**
     * Once refreshNodes has cleared viewInfo and secondaryItem, this call changes nothing.
     */
    override fun setSuggestSize(width: Int, height: Int) {
        viewInfo?.width = width
        viewInfo?.height = height

        secondaryItem?.width = width
        secondaryItem?.height = height
    }

    /**
     * Two paths exist when a bind is staged: new models become a new ItemStateData tagged with the
     * "data" string, or pending JSON is written into the current models.
     */
    override fun refreshNodes() {
        val lastInfo = lastViewInfo
        if (lastInfo != null) {
            viewInfo?.also {
                // A single item uses the same model for both normal and selected data.
                itemNode.itemData = if (isSingleItem) {
                    ItemStateData(it, it, lastInfo.optString("data"))
                } else {
                    // In a non-single item with no staged secondaryItem, this yields null and
                    // itemData is set to null.
                    secondaryItem?.let { s ->
                        ItemStateData(it, s, lastInfo.optString("data"))
                    }
                }
                secondaryItem = null
                viewInfo = null
            } ?: run {
                // The pending JSON is applied in place to both existing models, then cleared so it
                // is applied only once.
                pendingInfo?.also { pending ->
                    (itemNode.itemData as? ItemStateData)?.normalData?.createViewInfoFrom(pending)
                    (itemNode.itemData as? ItemStateData)?.selectData?.createViewInfoFrom(pending)
                    pendingInfo = null
                }
            }
            // Cleared so that a repeated refresh without a new bind only reaches
            // bindExposeCallbacks.
            lastViewInfo = null
        }
        // This runs on every refresh, but each config is only created while still null, so an
        // existing config is never replaced.
        bindExposeCallbacks()
    }

    private fun bindExposeCallbacks() {
        // Expose settings come from the committed normal model, so nothing is configured before
        // the first commit.
        val itemInfo = (itemNode.itemData as? ItemStateData)?.normalData?.viewInfo

        if (itemNode.exposeConfig == null && DynamicUtils.hasExposeInfo(itemInfo)) {
            itemNode.exposeConfig = ExposeConfig().apply {
                // The owner is the itemData present when the config is built.
                owner = this@DynamicViewItem.itemData
                // For example, canRepeatExpose true gives Int.MAX_VALUE repeats, and false or
                // absent gives a single exposure.
                repeatTimes = if (itemInfo?.optBoolean("canRepeatExpose", false) == true) Int.MAX_VALUE else 1
                // exposeDelay defaults to 0 when the key is absent.
                delay = itemInfo?.optInt("exposeDelay", 0)?.toLong() ?: 0L
                callback = object : ItemExposeCallback {
                    override fun onExpose(data: Any?, position: Int, entity: CellNode?, componentPaddingInfo: ComponentPaddingInfo?) {
                        (data as? ItemStateData)?.normalData?.also {
                            it.protocolProvider.onItemBind(
                                    null,
                                    it,
                                    CellItemDataHelper.getCellInfo(
                                            it,
                                            entity,
                                            holoAgent.context,
                                            componentPaddingInfo
                                    )
                            )
                        }
                    }
                }
            }
        }
        if (itemNode.scrollExposeConfig == null && DynamicUtils.hasScreenCallbacks(itemInfo)) {
            itemNode.scrollExposeConfig = ScrollExposeConfig().apply {
                callback = object : ItemScrollExposeCallback {
                    override fun onAppear(scope: ExposeScope, direction: ScrollDirection, data: Any?, entity: CellNode?, componentPaddingInfo: ComponentPaddingInfo?) {
                        // Appearance is reported only for PX scope, and disappearance only for
                        // COMPLETE scope.
                        if (scope == ExposeScope.PX) {
                            (this@DynamicViewItem.itemData as? ItemStateData)?.normalData?.also {
                                // The shared exposeTimes map is passed to both appear and
                                // disappear info builders.
                                it.eventListener?.onItemBind(
                                        null,
                                        it,
                                        CellItemDataHelper.getCellInfo(it, entity, direction, exposeTimes)
                                )
                            }
                        }
                    }

                    override fun onDisappear(scope: ExposeScope, direction: ScrollDirection, data: Any?, entity: CellNode?, componentPaddingInfo: ComponentPaddingInfo?) {
                        if (scope == ExposeScope.COMPLETE) {
                            (this@DynamicViewItem.itemData as? ItemStateData)?.normalData?.also {
                                it.eventListener?.onItemUnbind(
                                        null,
                                        it,
                                        CellItemDataHelper.getDisappearCellInfo(it, entity, direction, exposeTimes)
                                )
                            }
                        }
                    }
                }
            }
        }
    }
}
