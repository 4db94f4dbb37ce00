/*
 * Adds grid layout to the Shield extension mechanism. It supplies a GridCellNode for cells, names
 * three processor classes, and builds a new processor for any of those classes on request. Row
 * span is fixed at one.
 */
package com.dianping.shield.component.extensions.grid

import com.dianping.shield.component.extensions.common.CommonHeaderProcessor
import com.dianping.shield.component.extensions.common.CommonProcessor
import com.dianping.shield.extensions.ShieldExtension
import com.dianping.shield.node.cellnode.CellNode2
import com.dianping.shield.node.processor.NodeProcessor3
import com.dianping.shield.node.useritem.RowItem

class GridExtension: ShieldExtension() {
    override fun createCellNode(): CellNode2 {
        return GridCellNode()
    }

    /**
     * Builds a new list on each call, with GridProcessor placed before the two common processors.
     */
    override fun getProcessorClasses(): ArrayList<Class<out NodeProcessor3>> {
        var arrayList = ArrayList<Class<out NodeProcessor3>>()
        arrayList.add(GridProcessor::class.java)
        arrayList.add(CommonHeaderProcessor::class.java)
        arrayList.add(CommonProcessor::class.java)
        return arrayList
    }

    /**
     * Matches on exact class equality, so any class other than the three listed returns null.
     */
    override fun createProcessor(processorClass: Class<out NodeProcessor3>): NodeProcessor3? {
        var processor: NodeProcessor3? = null
        when (processorClass) {
            GridProcessor::class.java -> processor = GridProcessor()
            CommonHeaderProcessor::class.java -> processor = CommonHeaderProcessor()
            CommonProcessor::class.java -> processor = CommonProcessor()
        }
        return processor
    }

    /**
     * Every row counts as one row, whatever the RowItem holds.
     */
    override fun getRowSpan(rowItem: RowItem): Int {
        return 1
    }


}
