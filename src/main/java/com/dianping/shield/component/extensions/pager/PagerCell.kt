/*
 * Binds a PagerRow section into a paging ScrollView shown as a list cell. createView wraps a fresh
 * ScrollView in a CellFactory. bindData then lays the view out from the row's settings and gives
 * it an adapter that builds each page from the row's items. It also routes clicks, page changes,
 * attach changes and footer actions to listeners stored on the row. The selected page index is
 * written back into the row, so a later bind of the same row returns to that page.
 */
package com.dianping.shield.component.extensions.pager

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.dianping.picassomodule.widget.scroll.ScrollStyleHelper
import com.dianping.picassomodule.widget.scroll.pager.OnPageSelectedListener
import com.dianping.picassomodule.widget.scroll.pager.PageSelectReason
import com.dianping.shield.component.extensions.common.CellViewFactory
import com.dianping.shield.component.extensions.common.ItemHashHolder
import com.dianping.shield.node.adapter.CellFactory
import com.dianping.shield.node.cellnode.CellNode
import com.dianping.shield.node.itemcallbacks.ItemCellCallback

class PagerCell : ItemCellCallback<CellFactory> {
    override fun createView(context: Context, parent: ViewGroup?, type: String?): CellFactory {
        return CellFactory(com.dianping.picassomodule.widget.scroll.ScrollView(context))
    }

    override fun bindData(viewHolder: CellFactory, data: Any?, cell: CellNode?) {
        val view = viewHolder.itemView as? com.dianping.picassomodule.widget.scroll.ScrollView
        val section = (data as? ItemHashHolder)?.section as? PagerRow
        // Binding is skipped when data is not an ItemHashHolder, the view is not a ScrollView, the
        // context is null or the row has no items. A reused view then keeps whatever an earlier
        // bind set on it.
        if (data is ItemHashHolder && view != null && data.context != null && section != null && section.items.size > 0) {
            // With clipping off, children may draw into the padding and beyond this view's bounds.
            view.setClipToPadding(false)
            view.setClipChildren(false)
            view.setScrollStyle(ScrollStyleHelper.ScrollStyle.PAGE, section.circular, section.autoScroll, section.loop)
            view.setRowColumnCount(section.rowCount, section.columnCount)
            view.setItemPadding(section.itemPaddingLeft, section.itemPaddingTop, section.itemPaddingRight, section.itemPaddingBottom)
            view.setTrailingMargin(section.marginRight, section.marginBottom)
            view.setMargins(section.marginLeft, section.marginTop, section.marginRight, section.marginBottom)
            view.setSpacing(section.spacingLeft, section.spacingRight)
            view.setGalleryGap(section.itemSpacing)
            // Builds each page's view from the row's items, falling back to an empty view
            val adapter = object : com.dianping.picassomodule.widget.scroll.ScrollView.PageViewAdapter {
                override fun getCount(): Int {
                    return section.items.size
                }

                override fun getView(pos: Int): View {
                    // When the factory returns null for an item, a bare View stands in, so getView
                    // never hands the pager null for a position inside the range.
                    return CellViewFactory.factory.createView(section.items[pos], (data as ItemHashHolder).context, view, cell, section.items[pos].data, section.items[pos].extra)
                            ?: View((data as ItemHashHolder).context)
                }
            }
            // The leading and trailing items may be null; the safe calls then pass null data and
            // extra, and pre or next may be null.
            val pre = CellViewFactory.factory.createView(section.leadingItem, data.context, view, cell, section.leadingItem?.data, section.leadingItem?.extra)
            val next = CellViewFactory.factory.createView(section.trailingItem, data.context, view, cell, section.trailingItem?.data, section.trailingItem?.extra)
            view.setPageAdapter(adapter, pre, next)
            // Restores the page held in currentPage, which the page-selected listener below keeps
            // current.
            view.setSelectedIndex(section.currentPage)
            view.setScrollEnable(section.indicatorVisible)
            view.setScrollEventDispatcher(section.scrollEventDispatcher)
            view.setPageConfig(section.clickable, section.visiblePages)
            view.setOnItemClickListener(object : com.dianping.picassomodule.widget.scroll.OnItemClickListener {
                override fun onItemClick(item: View, position: Int) {
                    // The position indexes section.items directly, and the click callback is
                    // optional per item.
                    section.items.get(position).clickCallback?.onItemViewClick(item, section.items.get(position).data, cell)
                }
            })
            view.setOnPageSelectedListener(object : OnPageSelectedListener {
                override fun onPageSelected(pos: Int, reason: PageSelectReason) {
                    // The index is stored on the row before its listener is told, so rebinding
                    // shows the same page.
                    section.currentPage = pos
                    section.pagerScrollListener?.onPageSelected(pos, reason)
                }
            })

            view.setAttachedStatusChangedListener(object : com.dianping.picassomodule.widget.scroll.ScrollView.OnAttachedStatusChangedListener {
                override fun onAttachedStatusChanged(attached: Boolean) {
                    section.pagerEventListener?.onAttachedStatusChanged(attached)
                }
            })

            view.setOnFooterActionListener(object : com.dianping.picassomodule.widget.scroll.ScrollView.OnFooterActionListener {
                override fun onFooterAction() {
                    section.pagerPageListener?.onFooterAction()
                }

            })

            // A gap is set only when pageGap is positive; zero or below leaves any gap from an
            // earlier bind in place.
            if (section.pageGap > 0) {
                view.setPageGap(true, section.pageGap)
            }
        }
    }

}
