/*
 * Is the row node for a pager. PagerRowProcessor fills these fields from a PagerItem with sizes
 * already in pixels, and reset returns them to their defaults so the node can be reused.
 */
package com.dianping.shield.component.extensions.pager

import com.dianping.picassomodule.widget.scroll.PagerView
import com.dianping.picassomodule.widget.scroll.pager.PagerScrollListener
import com.dianping.shield.component.extensions.common.ItemStyle
import com.dianping.shield.node.useritem.CellItem

class PagerRow : ItemStyle() {
    @JvmField var pagerScrollListener: PagerScrollListener? = null
    @JvmField var pagerPageListener: PagerView.PageListener? = null
    @JvmField var pagerEventListener: PagerView.EventListener? = null
    @JvmField var pageGap: Int = 0
    @JvmField var selectedPage: Int? = null
    @JvmField var clickable: Boolean = false
    /**
     * Unlike the Float dp values on PagerItem, margins, spacings and itemSpacing here are Int
     * pixels.
     */
    @JvmField var marginLeft: Int = 0
    @JvmField var marginTop: Int = 0
    @JvmField var marginRight: Int = 0
    @JvmField var marginBottom: Int = 0
    @JvmField var spacingLeft: Int = 0
    @JvmField var spacingRight: Int = 0
    @JvmField var autoScroll: Boolean = false
    @JvmField var loop: Boolean = false
    @JvmField var circular: Boolean = false
    @JvmField var itemSpacing : Int = 0
    @JvmField var leadingItem: CellItem? = null
    @JvmField var trailingItem: CellItem? = null
    @JvmField var pageSize: Int = 0
    @JvmField var currentPage = -1
    @JvmField var rowCount = 1
    @JvmField var columnCount = 1
    @JvmField var indicatorVisible = true
    /**
     * After processing, this refers to the PagerItem's own list rather than a copy.
     */
    @JvmField var visiblePages = mutableListOf<Int>()
    /**
     * Runs the parent's reset, then restores the same defaults as the field initializers. Clearing
     * visiblePages also empties the item's list while the two still share it.
     */
    override fun reset() {
        super.reset()
        currentPage = -1
        marginLeft = 0
        marginTop = 0
        marginRight = 0
        marginBottom = 0
        spacingLeft = 0
        spacingRight = 0
        autoScroll = false
        loop = false
        circular = false
        itemSpacing  = 0
        rowCount = 1
        columnCount = 1
        leadingItem = null
        trailingItem = null
        pageSize = 0
        pagerScrollListener = null
        pagerPageListener = null
        pagerEventListener = null
        pageGap = 0
        indicatorVisible = true
        selectedPage = null
        clickable = false
        visiblePages.clear()
    }
}
