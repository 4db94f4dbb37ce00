/*
 * Fills a NormalShieldRow from a NormalRowItem. The flags, listener and action items are copied as
 * they are, and the sizes are converted to pixels. Cell items come either from the item's provider
 * or from its own list. It then attaches a BarcodeBiggerDialog as the item callback and an
 * ItemHashHolder built from the row. For any other pair of types it does nothing.
 */
package com.dianping.shield.component.extensions.normal

import com.dianping.agentsdk.framework.DisplayUtils
import com.dianping.shield.component.extensions.common.CommonContainerRow
import com.dianping.shield.component.extensions.common.ItemHashHolder
import com.dianping.shield.node.cellnode.CellNode2
import com.dianping.shield.node.processor.impl.row.RowProcessor
import com.dianping.shield.node.useritem.CellItem
import com.dianping.shield.node.useritem.RowItem

class NormalRowProcessor : RowProcessor(){
    override fun bind(rowItem: RowItem, shieldRow: CellNode2): Boolean {
        // All four paddings and the four margins go through dp2px here.
        if (rowItem is NormalRowItem && shieldRow is NormalShieldRow) {
            shieldRow.selected = rowItem.selected
            shieldRow.enabled = rowItem.enabled
            shieldRow.leftPadding = DisplayUtils.dp2px(getContext(), rowItem.leftPadding)
            shieldRow.rightPadding = DisplayUtils.dp2px(getContext(), rowItem.rightPadding)
            shieldRow.topPadding = DisplayUtils.dp2px(getContext(), rowItem.topPadding)
            shieldRow.bottomPadding = DisplayUtils.dp2px(getContext(), rowItem.bottomPadding)
            shieldRow.items = rowItem.items
            shieldRow.bottomMargin = DisplayUtils.dp2px(getContext(), rowItem.bottomMargin)
            shieldRow.leftMargin = DisplayUtils.dp2px(getContext(), rowItem.leftMargin)
            shieldRow.topMargin = DisplayUtils.dp2px(getContext(), rowItem.topMargin)
            shieldRow.rightMargin = DisplayUtils.dp2px(getContext(), rowItem.rightMargin)
            shieldRow.clickListener = rowItem.clickListener

            // With a provider, cells are fetched by index for 0 until cellCount: a count of 3 asks
            // for indices 0, 1 and 2, and a count of 0 passes an empty list.
            if (rowItem.useCellProvider) {
                //按索引从提供者获取CellItem
                val cellList = ArrayList<CellItem>()
                val size = rowItem.cellCount
                for (i in 0 until size) {
                    val item = rowItem.cellProvider.getCellItem(i)
                    cellList.add(item)
                }
                shieldRow.setCellItems(cellList)
            } else {
                //直接承接item
                shieldRow.setCellItems(rowItem.cellItems)
            }

            shieldRow.itemCallback = BarcodeBiggerDialog(shieldRow)

            shieldRow.setItemHashHolder(ItemHashHolder(shieldRow as CommonContainerRow))
        }
        // Returns false whether or not the types matched and the fields were bound.
        return false
    }
}
