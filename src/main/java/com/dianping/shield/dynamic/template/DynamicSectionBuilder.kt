/*
 * Turns a module's JSON configuration, held in ReuseIdManager.hoverConfig, into one flat list of
 * DynamicCell objects and passes that list through DynamicTemplate.computeAsync to a
 * ComputeCallback. buildItems first walks sectionInfos and then the optional popViewInfo,
 * hoverViewInfo, emptyViewInfo, loadingViewInfo, loadingFailViewInfo, loadingMoreViewInfo and
 * loadingMoreFailViewInfo blocks, appending cells in that order. For each item, a non-empty
 * identifier equal to the one held by previousStruct makes it reuse a clone of the earlier item
 * instead of a new one. Every item it builds is stored back on computingStruct so the next pass
 * can reuse it in the same way. getDimension and getBackgroundDrawable read section values,
 * falling back to the module-level config.
 */
package com.dianping.shield.dynamic.template

import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import com.dianping.agentsdk.agent.HoloAgent
import com.dianping.shield.dynamic.agent.DynamicAgent
import com.dianping.shield.dynamic.items.DialogItem
import com.dianping.shield.dynamic.items.DynamicGridSection
import com.dianping.shield.dynamic.items.PopupDynamicItem
import com.dianping.shield.dynamic.items.ReuseIdManager
import com.dianping.shield.dynamic.items.SectionItem
import com.dianping.shield.dynamic.items.StatusViewItem
import com.dianping.shield.dynamic.objects.DynamicCellConfig
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.utils.ColorUtils
import com.dianping.shield.dynamic.utils.DMConstant
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy

import java.util.ArrayList
import java.util.HashMap

import org.json.JSONObject

open class DynamicSectionBuilder(hostDynamicAgent: DynamicAgent) : DynamicTemplate() {
    /**
     * Given to every item built or reused, and cast to HoloAgent when creating sections.
     */
    private var dynamicAgent: DynamicAgent = hostDynamicAgent
    /**
     * Returned by getDimension when neither the section nor the module config has the key.
     */
    private var defaultDimension = -1f

    companion object {
        /**
         * Passed to PatchProxy.isSupport at the start of every method here; when support is
         * reported, the method body is skipped and the call goes through
         * PatchProxy.accessDispatch.
         */
        @JvmField
        var changeQuickRedirect: ChangeQuickRedirect? = null
    }

    open fun computeItems(previousStruct: ReuseIdManager?, mComputingModuleStruct: ReuseIdManager, callbackFun: ComputeCallback) {
        // When PatchProxy reports support, the call is dispatched through it and returns without
        // building any items or invoking callbackFun.
        if (PatchProxy.isSupport(
                        arrayOf(previousStruct, mComputingModuleStruct, callbackFun),
                        this,
                        changeQuickRedirect,
                        false,
                        "f42f807c163435aa996b99893b41bfd9",
                        4611686018427387904L
                )
        ) {
            PatchProxy.accessDispatch(
                    arrayOf(previousStruct, mComputingModuleStruct, callbackFun),
                    this,
                    changeQuickRedirect,
                    false,
                    "f42f807c163435aa996b99893b41bfd9"
            )
            return
        }
        // buildItems runs on the calling thread before computeAsync is invoked, because it is
        // evaluated as an argument; the callback receives computingStruct, which buildItems has
        // already filled, together with the computed result.
        computeAsync(buildItems(previousStruct, mComputingModuleStruct)) {
            callbackFun.onComputed(mComputingModuleStruct, it)
        }
    }

    /**
     * Builds cells in a fixed order: all section rows, then the pop view, hover view, empty,
     * loading, loading-fail, loading-more and loading-more-fail cells. It also writes each chosen
     * item into its slot on computingStruct. A block missing from hoverConfig adds no cells and
     * leaves that slot as computingStruct already holds it.
     */
    private fun buildItems(previousStruct: ReuseIdManager?, computingStruct: ReuseIdManager): ArrayList<DynamicCell> {
        if (PatchProxy.isSupport(
                        arrayOf(previousStruct, computingStruct),
                        this,
                        changeQuickRedirect,
                        false,
                        "6e8d11b281236a1d70b696fc8b87cbb9",
                        4611686018427387904L
                )
        ) {
            return PatchProxy.accessDispatch(
                    arrayOf(previousStruct, computingStruct),
                    this,
                    changeQuickRedirect,
                    false,
                    "6e8d11b281236a1d70b696fc8b87cbb9"
            ) as ArrayList<DynamicCell>
        }

        val cells = ArrayList<DynamicCell>()
        // sections
        val sectionInfos = computingStruct.hoverConfig.optJSONArray("sectionInfos")
        // Without sectionInfos, computingStruct.sections and cellsByKey are not replaced.
        if (sectionInfos != null) {
            // Rebuilt on each pass, so identifiers no longer in the config are not offered for
            // reuse next time. With a duplicate identifier, the later section overwrites the map
            // entry, but both sections stay in sectionItems.
            val cellsByKey = HashMap<String, SectionItem>()
            val sectionItems = ArrayList<SectionItem>()
            val sectionCount = sectionInfos.length()
            for (i in 0 until sectionCount) {
                // Entries that are not JSON objects are skipped, so sectionItems can be shorter
                // than the array.
                val sectionInfo = sectionInfos.optJSONObject(i) ?: continue
                // optString gives an empty string when identifier is absent, which disables reuse
                // for that section.
                val key = sectionInfo.optString("identifier")
                val sectionType = sectionInfo.optInt("type")
                // reuse a copy of the previous section with the same identifier
                var sectionItem = if (key.isNullOrEmpty()) null else previousStruct?.cellsByKey?.get(key)?.clone() as SectionItem?
                if (sectionItem == null) {
                    // Only reached when nothing was reused. A reused clone keeps its previous
                    // class even if the section's type has changed.
                    sectionItem = if (DMConstant.SectionType.WATERFALL.ordinal == sectionType) {
                        DynamicGridSection(dynamicAgent as HoloAgent)
                    } else {
                        SectionItem(dynamicAgent as HoloAgent)
                    }
                }
                // Set on reused clones as well, so reuse ids and hover info are recorded on the
                // structure now being computed, not on previousStruct.
                sectionItem?.setCallback(object : SectionItem.CellCallback {
                    override fun obtainHeaderReuseId(identifier: String, reuseIdentifier: String, section: Int): Int {
                        return computingStruct.obtainHeaderReuseId(identifier, reuseIdentifier, section)
                    }

                    override fun obtainFooterReuseId(identifier: String, reuseIdentifier: String, section: Int): Int {
                        return computingStruct.obtainFooterReuseId(identifier, reuseIdentifier, section)
                    }

                    override fun obtainCellReuseId(identifier: String, reuseIdentifier: String, cellType: Int): Int {
                        return computingStruct.obtainCellReuseId(identifier, reuseIdentifier, cellType)
                    }

                    override fun recordHoverInfo(hoverInfo: DynamicCellConfig) {
                        return computingStruct.recordHoverInfo(hoverInfo)
                    }
                })
                if (!key.isNullOrEmpty()) {
                    // sectionItem cannot be null here, since it was either cloned or just created.
                    cellsByKey.put(key, sectionItem!!)
                }
                // These assignments overwrite whatever a reused clone carried over from the
                // previous pass.
                sectionItem?.config = sectionInfo
                sectionItem?.sectionId = sectionInfo.optString("sectionIndexTitle")
                sectionItem?.headerHeight = getDimension(computingStruct, sectionInfo, "sectionHeaderHeight")
                sectionItem?.footerHeight = getDimension(computingStruct, sectionInfo, "sectionFooterHeight")
                sectionItem?.topDrawable = getBackgroundDrawable(computingStruct, sectionInfo, "sectionHeaderBackgroundColor")
                sectionItem?.bottomDrawable = getBackgroundDrawable(computingStruct, sectionInfo, "sectionFooterBackgroundColor")
                // The section's linkType wins over the module's, and 3 is used when neither has
                // one. Example: the section has none and the module has 1, so sectionIndex becomes
                // 1.
                if (!sectionInfo.has("linkType") && !computingStruct.hoverConfig.has("linkType")) {
                    sectionItem?.sectionIndex = 3
                } else {
                    sectionItem?.sectionIndex = if (sectionInfo.has("linkType")) sectionInfo.optInt("linkType") else computingStruct.hoverConfig.optInt("linkType")
                }
                // If buildRows returns null, no rows are added, but the section is still kept in
                // sectionItems.
                sectionItem?.buildRows()?.let {
                    cells.addAll(it)
                }
                sectionItems.add(sectionItem)
            }
            computingStruct.sections = sectionItems
            computingStruct.cellsByKey = cellsByKey
        }

        val popViewInfo = computingStruct.hoverConfig.optJSONObject("popViewInfo")
        // The pop view is handled only when popViewInfo contains a viewInfo object, and its
        // identifier is read from that nested object.
        if (popViewInfo?.optJSONObject("viewInfo") != null) {
            var dialog: DialogItem? = null
            val viewInfo = popViewInfo.optJSONObject("viewInfo")
            val key = viewInfo?.optString("identifier")
            if (!key.isNullOrEmpty()) {
                // Reuse requires the identifier to equal the cacheKey of the previous
                // cellStateHolder.
                if (key == previousStruct?.cellStateHolder?.cacheKey) {
                    dialog = previousStruct?.cellStateHolder?.clone() as DialogItem?
                }
            }
            // A reused dialog keeps its earlier binding and is not passed to bindItemInfo again;
            // only a new one is. Both paths still run buildProtocols on the current popViewInfo.
            if (dialog != null) {
                dialog.agent = dynamicAgent
            } else {
                dialog = DialogItem()
                dialog.agent = dynamicAgent
                dialog.bindItemInfo(popViewInfo)
            }
            computingStruct.cellStateHolder = dialog
            // An empty key is stored as-is, so the next pass cannot reuse this dialog.
            dialog?.cacheKey = key
            dialog?.buildProtocols(popViewInfo)?.let {
                cells.addAll(it)
            }
        }

        // The same reuse pattern as the pop view, matched against
        // previousStruct.hoverManager.identifier. The block is skipped when viewInfo is missing.
        val hoverViewInfo = computingStruct.hoverConfig.optJSONObject("hoverViewInfo")
        if (hoverViewInfo != null) {
            val viewInfo = hoverViewInfo.optJSONObject("viewInfo")
            if (viewInfo != null) {
                var popupManager: PopupDynamicItem? = null
                val key = viewInfo.optString("identifier")
                if (!key.isNullOrEmpty()) {
                    if (key == previousStruct?.hoverManager?.identifier) {
                        popupManager = previousStruct?.hoverManager?.clone() as PopupDynamicItem?
                    }
                }
                // applyViewInfo runs only for a newly created item. matchItems runs on both the
                // new and the reused one.
                if (popupManager != null) {
                    popupManager.agent = dynamicAgent
                } else {
                    popupManager = PopupDynamicItem()
                    popupManager.agent = dynamicAgent
                    popupManager.applyViewInfo(hoverViewInfo)
                }
                computingStruct.hoverManager = popupManager
                popupManager?.identifier = key
                popupManager?.matchItems(hoverViewInfo)?.let {
                    cells.addAll(it)
                }
            }
        }

        // Unlike the pop and hover views, the identifier is read directly from emptyViewInfo, and
        // the item is kept in the gridLayout slot.
        val emptyViewInfo = computingStruct.hoverConfig.optJSONObject("emptyViewInfo")
        if (emptyViewInfo != null) {
            var gridCell: StatusViewItem? = null
            val key = emptyViewInfo.optString("identifier")
            if (!key.isNullOrEmpty()) {
                if (key == previousStruct?.gridLayout?.cellIdentifier) {
                    gridCell = previousStruct?.gridLayout?.clone() as StatusViewItem?
                }
            }
            // A reused StatusViewItem skips bindData, while filterByData runs on every pass; the
            // three loading blocks below follow the same rule.
            if (gridCell != null) {
                gridCell.agent = dynamicAgent
            } else {
                gridCell = StatusViewItem()
                gridCell.agent = dynamicAgent
                gridCell.bindData(emptyViewInfo)
            }
            computingStruct.gridLayout = gridCell
            gridCell?.cellIdentifier = key
            gridCell?.filterByData(emptyViewInfo)?.let {
                cells.addAll(it)
            }
        }

        // The loading view is kept in the tabLayout slot, and its identifier is compared only with
        // that slot's previous item.
        val loadingInfo = computingStruct.hoverConfig.optJSONObject("loadingViewInfo")
        if (loadingInfo != null) {
            var cellItem: StatusViewItem? = null
            val key = loadingInfo.optString("identifier")
            if (!key.isNullOrEmpty()) {
                if (key == previousStruct?.tabLayout?.cellIdentifier) {
                    cellItem = previousStruct?.tabLayout?.clone() as StatusViewItem?
                }
            }
            if (cellItem != null) {
                cellItem.agent = dynamicAgent
            } else {
                cellItem = StatusViewItem()
                cellItem.agent = dynamicAgent
                cellItem.bindData(loadingInfo)
            }
            computingStruct.tabLayout = cellItem
            cellItem?.cellIdentifier = key
            cellItem?.filterByData(loadingInfo)?.let {
                cells.addAll(it)
            }
        }

        // The loading-fail view is kept in the topLayout slot.
        val loadingFailInfo = computingStruct.hoverConfig.optJSONObject("loadingFailViewInfo")
        if (loadingFailInfo != null) {
            var cellItem: StatusViewItem? = null
            val key = loadingFailInfo.optString("identifier")
            if (!key.isNullOrEmpty()) {
                if (key == previousStruct?.topLayout?.cellIdentifier) {
                    cellItem = previousStruct?.topLayout?.clone() as StatusViewItem?
                }
            }
            if (cellItem != null) {
                cellItem.agent = dynamicAgent
            } else {
                cellItem = StatusViewItem()
                cellItem.agent = dynamicAgent
                cellItem.bindData(loadingFailInfo)
            }
            computingStruct.topLayout = cellItem
            cellItem?.cellIdentifier = key
            cellItem?.filterByData(loadingFailInfo)?.let {
                cells.addAll(it)
            }
        }

        // The loading-more view is kept in the bottomLayout slot.
        val loadingMoreInfo = computingStruct.hoverConfig.optJSONObject("loadingMoreViewInfo")
        if (loadingMoreInfo != null) {
            var cellItem: StatusViewItem? = null
            val key = loadingMoreInfo.optString("identifier")
            if (!key.isNullOrEmpty()) {
                if (key == previousStruct?.bottomLayout?.cellIdentifier) {
                    cellItem = previousStruct?.bottomLayout?.clone() as StatusViewItem?
                }
            }
            if (cellItem != null) {
                cellItem.agent = dynamicAgent
            } else {
                cellItem = StatusViewItem()
                cellItem.agent = dynamicAgent
                cellItem.bindData(loadingMoreInfo)
            }
            computingStruct.bottomLayout = cellItem
            cellItem?.cellIdentifier = key
            cellItem?.filterByData(loadingMoreInfo)?.let {
                cells.addAll(it)
            }
        }

        // The loading-more-fail view is kept in the scrollLayout slot.
        val loadingMoreFailInfo = computingStruct.hoverConfig.optJSONObject("loadingMoreFailViewInfo")
        if (loadingMoreFailInfo != null) {
            var cellItem: StatusViewItem? = null
            val key = loadingMoreFailInfo.optString("identifier")
            if (!key.isNullOrEmpty()) {
                if (key == previousStruct?.scrollLayout?.cellIdentifier) {
                    cellItem = previousStruct?.scrollLayout?.clone() as StatusViewItem?
                }
            }
            if (cellItem != null) {
                cellItem.agent = dynamicAgent
            } else {
                cellItem = StatusViewItem()
                cellItem.agent = dynamicAgent
                cellItem.bindData(loadingMoreFailInfo)
            }
            computingStruct.scrollLayout = cellItem
            cellItem?.cellIdentifier = key
            cellItem?.filterByData(loadingMoreFailInfo)?.let {
                cells.addAll(it)
            }
        }
        // Cells keep the order in which the blocks above appended them.
        return cells
    }

    /**
     * The section JSON wins, then the module-level hoverConfig, then defaultDimension. Example:
     * the section has 10 and the module has 20, which gives 10f; neither has the key, which gives
     * -1f. A key that is present but not numeric yields NaN from optDouble rather than falling
     * back.
     */
    private fun getDimension(m: ReuseIdManager, json: JSONObject, key: String): Float {
        if (PatchProxy.isSupport(
                        arrayOf(m, json, key),
                        this,
                        changeQuickRedirect,
                        false,
                        "cecd32db094e76ed61f1889cc171e897",
                        4611686018427387904L
                )
        ) {
            return PatchProxy.accessDispatch(
                    arrayOf(m, json, key),
                    this,
                    changeQuickRedirect,
                    false,
                    "cecd32db094e76ed61f1889cc171e897"
            ) as Float
        }
        return when {
            json.has(key) -> json.optDouble(key).toFloat()
            m.hoverConfig.has(key) -> m.hoverConfig.optDouble(key).toFloat()
            else -> defaultDimension
        }
    }

    /**
     * Returns a ColorDrawable for a color string, or the drawable from ColorUtils.parseDrawable
     * for a JSON object. It returns null when the key is absent, the value has another type, or
     * the color fails to parse.
     */
    private fun getBackgroundDrawable(m: ReuseIdManager, json: JSONObject, key: String): Drawable? {
        if (PatchProxy.isSupport(
                        arrayOf(m, json, key),
                        this,
                        changeQuickRedirect,
                        false,
                        "d57952520b2f30215028c3895d77040b",
                        4611686018427387904L
                )
        ) {
            return PatchProxy.accessDispatch(
                    arrayOf(m, json, key),
                    this,
                    changeQuickRedirect,
                    false,
                    "d57952520b2f30215028c3895d77040b"
            ) as Drawable?
        }
        // A section value of any type hides the module value. Example: a number under the key in
        // the section leads to null, even if the module has a valid color string.
        val colorStr =
                if (json.has(key)) {
                    json.opt(key)
                } else if (m.hoverConfig.has(key)) {
                    m.hoverConfig.opt(key)
                } else {
                    null
                }
        if (colorStr != null && colorStr is String) {
            val color = ColorUtils.parseColor(colorStr)
            // Int.MAX_VALUE from ColorUtils.parseColor is treated as a failed parse, so no
            // drawable is returned.
            if (color != Int.MAX_VALUE) {
                return ColorDrawable(color)
            }
        } else if (colorStr != null && colorStr is JSONObject) {
            return ColorUtils.parseDrawable(colorStr)
        }
        return null
    }
}
