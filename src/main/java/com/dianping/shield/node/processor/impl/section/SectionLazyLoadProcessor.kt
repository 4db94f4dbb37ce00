/*
 * Sets up lazy row creation for a section. An item with lazy loading enabled gets an item callback
 * built from its lazy load config and a row count from lazyLoadCount. Otherwise the whole row item
 * list is wrapped in a list callback and its size is used. The cell node list is filled with null
 * placeholders only when none exists yet.
 */
package com.dianping.shield.node.processor.impl.section

import com.dianping.shield.node.cellnode.CellNode2
import com.dianping.shield.node.cellnode.RowNodeConfig
import com.dianping.shield.node.cellnode.callback.lazyload.LazyLoadItemCallback
import com.dianping.shield.node.cellnode.callback.lazyload.LazyLoadListCallback
import com.dianping.shield.node.useritem.SectionItem
import com.dianping.shield.utils.RangeRemoveableArrayList

class SectionLazyLoadProcessor : SectionProcessor() {
    override fun processSection(sectionItem: SectionItem, shieldSection: RowNodeConfig): Boolean {

        // With lazy loading off and 5 row items this gives 5; with no row item list it gives 0.
        val count = if (sectionItem.lazyLoadEnabled) sectionItem.lazyLoadCount else sectionItem.rowItems?.size ?: 0

        // Set for every section passing through here, whichever branch follows.
        shieldSection.hasLazyLoad = true
        if (sectionItem.lazyLoadEnabled) {
            sectionItem.lazyLoadConfig?.let {
                shieldSection.setLazyLoad(LazyLoadItemCallback(it, cellFactory()))
            }
        } else {
            sectionItem.rowItems?.let {
                shieldSection.setLazyLoad(LazyLoadListCallback(it, cellFactory()))
            }
        }
        // Placeholders, the rows are created lazily
        if (shieldSection.cellNodes == null) {
            // An existing list is kept as is, and then count is not used.
            shieldSection.cellNodes = RangeRemoveableArrayList(arrayOfNulls<CellNode2>(count).asList())
        }

        return false
    }
}
