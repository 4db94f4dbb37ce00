/*
 * Holds the caller-side settings for one pager row, with sizes as dp floats, and registers
 * PagerExtension for this class. Callers chain the setters, and each one stores a single value and
 * returns the same item. PagerRowProcessor later copies these fields onto a PagerRow and converts
 * margins, paddings and spacings to pixels. reset puts every field back to its declared default so
 * the item can be reused.
 */
package com.dianping.shield.component.extensions.pager

import com.dianping.picassomodule.widget.scroll.PagerView
import com.dianping.picassomodule.widget.scroll.pager.PagerScrollListener
import com.dianping.shield.component.extensions.common.ItemStyleExtended
import com.dianping.shield.extensions.ExtensionRegistry
import com.dianping.shield.node.useritem.CellItem

open class PagerItem : ItemStyleExtended() {
    /**
     * The companion init runs when the PagerItem class is initialized, for example on the first
     * construction of it or of a subclass. Registration therefore happens once per class loading,
     * and user code never has to call it.
     */
    companion object {
        // Registers the pager extension for this item type
        init {
            ExtensionRegistry.register(PagerItem::class.java, PagerExtension())
        }
    }

    /**
     * The default is -1, which reset restores, and the value is copied unchanged to
     * PagerRow.currentPage.
     */
    @JvmField var currentPage = -1
    /**
     * Margins, spacings and itemSpacing are in dp here, and PagerRowProcessor turns them into Int
     * pixels on the row.
     */
    @JvmField var marginLeft = 0F
    @JvmField var marginTop = 0F
    @JvmField var marginRight = 0F
    @JvmField var marginBottom = 0F
    @JvmField var spacingLeft = 0F
    @JvmField var spacingRight = 0F
    @JvmField var autoScroll = false
    @JvmField var loop = false
    @JvmField var circular = false
    @JvmField var itemSpacing = 0F
    @JvmField var rowCount = 1
    @JvmField var columnCount = 1
    @JvmField var leadingItem: CellItem? = null
    @JvmField var trailingItem: CellItem? = null
    @JvmField var pageSize: Int = 0
    @JvmField var pagerScrollListener: PagerScrollListener? = null
    @JvmField var pagerPageListener: PagerView.PageListener? = null
    @JvmField var pagerEventListener: PagerView.EventListener? = null
    /**
     * Unlike the float sizes, pageGap is an Int and is copied to the row without dp conversion.
     */
    @JvmField var pageGap: Int = 0
    @JvmField var indicatorVisible = true
    /**
     * selectedPage and visiblePages have no setter and are assigned directly through the field.
     */
    @JvmField var selectedPage: Int? = null
    @JvmField var clickable: Boolean = false
    /**
     * The processor hands this same list object to the row. Changes made through either side,
     * including the clear in reset, are seen by both while they share it.
     */
    @JvmField var visiblePages = mutableListOf<Int>()

    fun setCurrentPage(currentPage: Int): PagerItem {
        this.currentPage = currentPage
        return this
    }

    fun setMargin(marginLeft: Float, marginTop: Float, marginRight: Float, marginBottom: Float): PagerItem {
        this.marginLeft = marginLeft
        this.marginTop = marginTop
        this.marginRight = marginRight
        this.marginBottom = marginBottom
        return this
    }

    fun setSpacingLeft(spacingLeft: Float): PagerItem {
        this.spacingLeft = spacingLeft
        return this
    }

    fun setSpacingRight(spacingRight: Float): PagerItem {
        this.spacingRight = spacingRight
        return this
    }

    fun setLeadingItem(leadingItem: CellItem?): PagerItem {
        this.leadingItem = leadingItem
        return this
    }

    fun setTrailingItem(trailingItem: CellItem?): PagerItem {
        this.trailingItem = trailingItem
        return this
    }

    fun setPagerPageListener(listener: PagerView.PageListener): PagerItem {
        this.pagerPageListener = listener
        return this
    }
    fun setPagerScrollListener(listener: PagerScrollListener): PagerItem {
        this.pagerScrollListener = listener
        return this
    }
    fun setPagerEventListener(listener: PagerView.EventListener): PagerItem {
        this.pagerEventListener = listener
        return this
    }

    fun setRowCount(rowCount: Int): PagerItem {
        this.rowCount = rowCount
        return this
    }

    fun setColumnCount(columnCount: Int): PagerItem {
        this.columnCount = columnCount
        return this
    }


    fun setAutoScroll(autoScroll: Boolean): PagerItem {
        this.autoScroll = autoScroll
        return this
    }

    fun setLoop(loop: Boolean): PagerItem {
        this.loop = loop
        return this
    }

    fun setCircular(circular: Boolean): PagerItem {
        this.circular = circular
        return this
    }

    fun setIndicatorVisible(indicatorVisible: Boolean): PagerItem {
        this.indicatorVisible = indicatorVisible
        return this
    }

    fun setPageGap(pageGap: Int): PagerItem {
        this.pageGap = pageGap
        return this
    }

    fun setPageSize(pageSize: Int): PagerItem {
        this.pageSize = pageSize
        return this
    }

    fun setItemSpacing(itemSpacing: Float): PagerItem {
        this.itemSpacing = itemSpacing
        return this
    }

    fun setClickable(clickable: Boolean): PagerItem {
        this.clickable = clickable
        return this
    }


    /**
     * Runs the parent's reset first, then restores each field to the same value as its
     * initializer. Keep both in step when adding a field.
     */
    override fun reset() {
        super.reset()
        currentPage = -1
        marginLeft = 0F
        marginTop = 0F
        marginRight = 0F
        marginBottom = 0F
        spacingLeft = 0F
        spacingRight = 0F
        autoScroll = false
        loop = false
        circular = false
        itemSpacing = 0F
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
