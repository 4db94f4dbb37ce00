/*
 * Copies a PagerItem's settings onto a PagerRow node. Sizes given in dp become Int pixels through
 * DisplayUtils.dp2px with the row's context, while flags, counts, listeners and leading or
 * trailing items are carried over as they are. The row also gets a fresh PagerCell as its painting
 * callback and a hash holder built on itself.
 */
package com.dianping.shield.component.extensions.pager

import com.dianping.agentsdk.framework.DisplayUtils
import com.dianping.shield.component.extensions.common.ItemHashHolder
import com.dianping.shield.component.extensions.common.ItemHashSource
import com.dianping.shield.node.cellnode.CellNode2
import com.dianping.shield.node.processor.impl.row.RowProcessor
import com.dianping.shield.node.useritem.RowItem

class PagerRowProcessor: RowProcessor() {
    override fun handleRowItem(rowItem: RowItem, shieldRow: CellNode2): Boolean {
        // Acts only when the item and the row are both the pager types, and any other pair is left
        // untouched.
        if (rowItem is PagerItem && shieldRow is PagerRow) {
            shieldRow.run {
                currentPage = rowItem.currentPage
                // Each dp Float from the item is converted here, so the row's Int fields hold
                // pixels. pageGap and the counts below are not converted.
                marginLeft = DisplayUtils.dp2px(getContext(), rowItem.marginLeft)
                marginTop = DisplayUtils.dp2px(getContext(), rowItem.marginTop)
                marginRight = DisplayUtils.dp2px(getContext(), rowItem.marginRight)
                marginBottom = DisplayUtils.dp2px(getContext(), rowItem.marginBottom)
                paddingLeft = DisplayUtils.dp2px(getContext(), rowItem.paddingLeft)
                paddingRight = DisplayUtils.dp2px(getContext(), rowItem.paddingRight)
                paddingBottom = DisplayUtils.dp2px(getContext(), rowItem.paddingBottom)
                paddingTop = DisplayUtils.dp2px(getContext(), rowItem.paddingTop)
                spacingLeft = DisplayUtils.dp2px(getContext(), rowItem.spacingLeft)
                spacingRight = DisplayUtils.dp2px(getContext(), rowItem.spacingRight)
                autoScroll = rowItem.autoScroll
                loop = rowItem.loop
                rowCount = rowItem.rowCount
                columnCount = rowItem.columnCount
                leadingItem = rowItem.leadingItem
                trailingItem = rowItem.trailingItem
                pageSize = rowItem.pageSize
                circular = rowItem.circular
                itemSpacing = DisplayUtils.dp2px(getContext(), rowItem.itemSpacing)
                pagerScrollListener = rowItem.pagerScrollListener
                pagerPageListener = rowItem.pagerPageListener
                pagerEventListener = rowItem.pagerEventListener
                pageGap = rowItem.pageGap
                indicatorVisible = rowItem.indicatorVisible
                selectedPage = rowItem.selectedPage
                applyRowData(rowItem.rowData)
                clickable = rowItem.clickable
                // Assigns the item's list itself rather than a copy, so the item and the row share
                // one visiblePages list.
                visiblePages = rowItem.visiblePages
                divider = rowItem.divider
                // Each call creates a new PagerCell, which replaces any earlier callback on this
                // row.
                viewPaintingCallback = PagerCell()
                setItemHashHolder(ItemHashHolder(shieldRow as ItemHashSource))
            }
        }

        // Returns false in every case, whether or not the row was filled.
        return false
    }
}
