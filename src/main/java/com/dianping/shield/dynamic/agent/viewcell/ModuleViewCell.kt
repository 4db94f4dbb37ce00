/*
 * Turns a module description in JSON into a reuse structure, has the template compute its items,
 * and applies the result to the host's cell and an optional floating overlay. The constructor
 * takes per-host index and count maps from the cell manager, and every ReuseIdManager built here
 * is constructed from those same maps. updateModuleInfo builds a fresh structure and passes it
 * with the current one to computeItems. The callback lands in applyModuleStruct, which swaps the
 * current structure and asks the host to refresh. Identifier lookups read whichever structure was
 * last applied, and removeWrapperView tears the overlay down so a later hover manager inflates a
 * new one.
 */
package com.dianping.shield.dynamic.agent.viewcell

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import com.dianping.agentsdk.framework.AgentPageContainer
import com.dianping.agentsdk.framework.CellManager
import com.dianping.agentsdk.framework.CellStatus
import com.dianping.agentsdk.manager.AgentManager
import com.dianping.shield.component.widgets.container.CommonPageContainer
import com.dianping.shield.dynamic.R
import com.dianping.shield.dynamic.items.ReuseIdManager
import com.dianping.shield.dynamic.protocols.DynamicCell
import com.dianping.shield.dynamic.protocols.PicassoContainer
import com.dianping.shield.dynamic.template.ComputeCallback
import com.dianping.shield.dynamic.template.DynamicSectionBuilder
import com.dianping.shield.dynamic.utils.CellTypeHelper
import com.dianping.shield.dynamic.views.DMWrapperView
import com.dianping.shield.manager.AgentCellManager
import com.meituan.robust.ChangeQuickRedirect
import com.meituan.robust.PatchProxy
import org.json.JSONObject

class ModuleViewCell(private var cellManager: CellManager<*>?, private var paintingTemplate: DynamicSectionBuilder, private var delegate: ViewCellHost) : PicassoContainer {
    private val hostName: String
    private val pageContainer: AgentPageContainer<*>
    private val hostContext: Context
    private var cellTypeIndexes: MutableMap<String, Int>
    private var cellRowCounts: MutableMap<String, Int>
    private var cellViewTypes: MutableMap<String, Int>
    private var cellIdentifiers: MutableMap<String, Int>
    private var sectionIndexes: MutableMap<String, Int>
    private var sectionCounts: MutableMap<String, Int>
    /**
     * Structure currently applied to the cell; it stays null until initModuleStruct or
     * updateModuleInfo runs, and findPicassoViewItemByIdentifier returns null while it is.
     */
    private var moduleStruct: ReuseIdManager? = null
    /**
     * 浮层相关
     */
    private var wrapperView: DMWrapperView? = null
    /**
     * Reset to false when the wrapper is removed or a hover manager disappears, so the next
     * bindView treats the wrapper as new.
     */
    private var wrapperAdded: Boolean = false

    init {
        hostName = delegate.hostName
        pageContainer = delegate.pageContainer
        hostContext = delegate.hostContext
        // The manager's type decides where the maps come from: AgentManager and AgentCellManager
        // both return maps for hostName, while any other manager, or a null one, falls to the last
        // branch and gets fresh empty maps.
        if (cellManager is AgentManager) {
            cellTypeIndexes = (cellManager as AgentManager).getCellTypeIndexes(hostName)
            cellRowCounts = (cellManager as AgentManager).getCellRowCounts(hostName)
            cellViewTypes = (cellManager as AgentManager).getCellViewTypes(hostName)
            cellIdentifiers = (cellManager as AgentManager).getCellIdentifiers(hostName)
            sectionIndexes = (cellManager as AgentManager).getSectionIndexes(hostName)
            sectionCounts = (cellManager as AgentManager).getSectionCounts(hostName)
        } else if (cellManager is AgentCellManager) {
            cellTypeIndexes = (cellManager as AgentCellManager).getCellTypeIndexes(hostName)
            cellRowCounts = (cellManager as AgentCellManager).getCellRowCounts(hostName)
            cellViewTypes = (cellManager as AgentCellManager).getCellViewTypes(hostName)
            cellIdentifiers = (cellManager as AgentCellManager).getCellIdentifiers(hostName)
            sectionIndexes = (cellManager as AgentCellManager).getSectionIndexes(hostName)
            sectionCounts = (cellManager as AgentCellManager).getSectionCounts(hostName)
        } else {
            cellTypeIndexes = mutableMapOf()
            cellRowCounts = mutableMapOf()
            cellViewTypes = mutableMapOf()
            cellIdentifiers = mutableMapOf()
            sectionIndexes = mutableMapOf()
            sectionCounts = mutableMapOf()
        }
    }

    /**
     * Gives the cell an empty current structure built on the shared maps; updateModuleInfo creates
     * one the same way if this was never called.
     */
    fun initModuleStruct() {
        moduleStruct = ReuseIdManager(cellTypeIndexes, cellRowCounts, cellViewTypes, cellIdentifiers, sectionIndexes, sectionCounts)
    }

    /**
     * Parses status flags from moduleInfo into a new structure, and in most cases hands the new
     * and current structures to computeItems, whose callback ends in applyModuleStruct.
     */
    fun updateModuleInfo(moduleInfo: JSONObject) {
        val newModuleStruct = ReuseIdManager(cellTypeIndexes, cellRowCounts, cellViewTypes, cellIdentifiers, sectionIndexes, sectionCounts)
        newModuleStruct.hoverConfig = moduleInfo
        newModuleStruct.isLoaded = moduleInfo.optBoolean("enableOnScreenNotice")
        newModuleStruct.loadingStatus = CellTypeHelper.toLoadingStatus(moduleInfo.optInt("loadingStatus"))
        val isEmpty = moduleInfo.optBoolean("isEmpty")
        // Guarantees the non-null current structure that both computeItems calls below
        // dereference.
        if (this.moduleStruct == null) {
            this.moduleStruct = ReuseIdManager(cellTypeIndexes, cellRowCounts, cellViewTypes, cellIdentifiers, sectionIndexes, sectionCounts)
        }
        // Empty overrides the parsed status. With isEmpty true and a loadingStatus meaning
        // LOADING, the status becomes EMPTY, so needShowLoading is false and only emptyViewInfo
        // can trigger a compute below.
        if (isEmpty) {
            newModuleStruct.loadingStatus = CellStatus.LoadingStatus.EMPTY
        }
        if (isEmpty || newModuleStruct.loadingStatus == CellStatus.LoadingStatus.LOADING || newModuleStruct.loadingStatus == CellStatus.LoadingStatus.FAILED) {
            val needShowEmpty = moduleInfo.optJSONObject("emptyViewInfo") != null && isEmpty
            val needShowLoading = moduleInfo.optJSONObject("loadingViewInfo") != null && newModuleStruct.loadingStatus == CellStatus.LoadingStatus.LOADING
            val needShowError = moduleInfo.optJSONObject("loadingFailViewInfo") != null && (newModuleStruct.loadingStatus == CellStatus.LoadingStatus.FAILED)
            // Each flag pairs the active state with its own view info object, so a failed load
            // with only emptyViewInfo present computes nothing.
            if (needShowEmpty || needShowLoading || needShowError) {
                paintingTemplate.computeItems(this.moduleStruct!!, newModuleStruct, object : ComputeCallback {
                    override fun onComputed(computingModuleStruct: ReuseIdManager, errorSet: MutableSet<String>) {
                        applyComputedStruct(this@ModuleViewCell, computingModuleStruct, errorSet)
                    }
                })
            } else {
                // Nothing is computed here: the host gets the unapplied structure with an empty
                // error set and needRefresh false, and moduleStruct keeps the old value.
                this.delegate.refreshViewCell(newModuleStruct, mutableSetOf(), false)
            }
        } else {
            // loadingMoreStatus is read only in the normal content state, not in the empty,
            // loading or failed branch.
            newModuleStruct.loadingMoreStatus = CellTypeHelper.toLoadingMoreStatus(moduleInfo.optInt("loadingMoreStatus"))
            paintingTemplate.computeItems(this.moduleStruct!!, newModuleStruct, object : ComputeCallback {
                override fun onComputed(computingModuleStruct: ReuseIdManager, errorSet: MutableSet<String>) {
                    applyComputedStruct(this@ModuleViewCell, computingModuleStruct, errorSet)
                }
            })
        }
    }

    /**
     * Search order is sections, then hover manager, then cell state holder; the first match wins,
     * and null comes back when nothing matches or no structure exists.
     */
    override fun findPicassoViewItemByIdentifier(identifier: String): DynamicCell? {
        var targetCell: DynamicCell? = null
        moduleStruct?.let {
            it.sections?.let loop@{
                it.forEach {
                    val foundCell = it.findCell(identifier)
                    if (foundCell != null) {
                        targetCell = foundCell
                        // Returns from the labelled let, so the forEach stops at the first section
                        // that holds the identifier.
                        return@loop
                    }
                }
            }
            if (targetCell != null) {
                return targetCell
            }
            if (it.hoverManager != null) {
                targetCell = it.hoverManager!!.findItemByIdentifier(identifier)
                if (targetCell != null) {
                    return targetCell
                }
            }
            if (it.cellStateHolder != null) {
                targetCell = it.cellStateHolder!!.findByKey(identifier)
                if (targetCell != null) {
                    return targetCell
                }
            }
        }
        return targetCell
    }

    private fun applyModuleStruct(newModuleStruct: ReuseIdManager, errorSet: MutableSet<String>) {
        // The overlay view is inflated and attached only for a CommonPageContainer and only once,
        // then reused by later hover managers until removeWrapperView clears it; with any other
        // container bindView receives null.
        if (newModuleStruct.hoverManager != null && pageContainer is CommonPageContainer && wrapperView == null) {
            wrapperView = LayoutInflater.from(hostContext).inflate(R.layout.pm_picasso_dialog, null) as DMWrapperView
            (pageContainer as CommonPageContainer).getOverlayContainer().addView(wrapperView)
        }
        // wrapperAdded tells bindView whether the wrapper was bound before; it is set true only
        // once a hover manager has bound the wrapper.
        newModuleStruct.hoverManager?.bindView(wrapperView, wrapperAdded)
        wrapperAdded = wrapperAdded || newModuleStruct.hoverManager != null
        // A hover manager or state dialog that the previous structure had and the new one lacks is
        // dismissed here, while the old structure is still referenced.
        if (moduleStruct != null) {
            if (moduleStruct!!.hoverManager != null && newModuleStruct.hoverManager == null) {
                moduleStruct!!.hoverManager!!.dismissView(wrapperView)
                wrapperAdded = false
            }
            if (moduleStruct!!.cellStateHolder != null && newModuleStruct.cellStateHolder == null) {
                moduleStruct!!.cellStateHolder!!.dismissDialog()
            }
        }
        newModuleStruct.cellStateHolder?.show()
        // Every layout the new structure carries is notified before its sections refresh and
        // before it becomes current.
        newModuleStruct.gridLayout?.notifyBound()
        newModuleStruct.tabLayout?.notifyBound()
        newModuleStruct.topLayout?.notifyBound()
        newModuleStruct.scrollLayout?.notifyBound()
        newModuleStruct.bottomLayout?.notifyBound()
        newModuleStruct.refreshSections()
        // The swap comes after the old views are dismissed and before the host refresh, so
        // findPicassoViewItemByIdentifier already sees the new structure while the host refreshes.
        moduleStruct = newModuleStruct
        delegate.refreshViewCell(newModuleStruct, errorSet, true)
    }

    /**
     * Does nothing unless the container is a CommonPageContainer and a wrapper exists; otherwise
     * detaches and hides the overlay and clears both fields so a later hover manager inflates a
     * fresh wrapper.
     */
    fun removeWrapperView() {
        if (pageContainer is CommonPageContainer && wrapperView != null) {
            (pageContainer as CommonPageContainer).getOverlayContainer().removeView(wrapperView)
            if (wrapperView != null) {
                wrapperView!!.visibility = View.GONE
            }
            wrapperView = null
            wrapperAdded = false
        }
    }

    companion object {
        /**
         * Routes the compute callback to the given cell's private applyModuleStruct.
         */
        private fun applyComputedStruct(moduleViewCell: ModuleViewCell, computingModuleStruct: ReuseIdManager, errorSet: MutableSet<String>) {
            moduleViewCell.applyModuleStruct(computingModuleStruct, errorSet)
        }
    }
}
