/*
 * Registers expose handling on a row node when the node's config has an expose manager. The
 * callback added to the row's expose callback list resolves that manager again each time it
 * dispatches, so it follows the config the row holds at that moment. processRow returns false in
 * every case.
 */
package com.dianping.shield.node.processor.impl.row

import com.dianping.shield.node.cellnode.CellNode2
import com.dianping.shield.node.cellnode.CellNodeCallback
import com.dianping.shield.node.cellnode.ExposeCallback
import com.dianping.shield.node.useritem.RowItem

class RowExposeProcessor : RowProcessor() {

    override fun processRow(rowItem: RowItem, shieldRow: CellNode2): Boolean {
        shieldRow.config?.exposeManager?.let {
            // The callback list is created only on first use, and each call appends one more
            // callback, so processing the same row twice registers two.
            if (shieldRow.exposeCallbacks == null) {
                shieldRow.exposeCallbacks = ArrayList()
            }
            shieldRow.exposeCallbacks?.add(RowExposeCallback(shieldRow))
        }
        return false
    }

    // Forwards expose events of the row to the expose manager of its section
    class RowExposeCallback(private val cellNode: CellNode2) : ExposeCallback<CellNode2> {
        override fun dispatchExpose(dispatchData: CellNodeCallback<CellNode2>) {
            cellNode.config?.exposeManager?.dispatch(dispatchData)
        }
    }
}
