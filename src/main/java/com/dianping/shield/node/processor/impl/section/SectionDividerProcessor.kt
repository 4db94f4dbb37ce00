/*
 * Binds the section item to the section node and copies the item's four divider settings onto the
 * node, returning false in every case.
 */
package com.dianping.shield.node.processor.impl.section

import com.dianping.shield.node.cellnode.RowNodeConfig
import com.dianping.shield.node.useritem.SectionItem

class SectionDividerProcessor : SectionProcessor() {
    override fun processSection(sectionItem: SectionItem, shieldSection: RowNodeConfig): Boolean {
        // The item is bound before the divider fields are copied.
        shieldSection.bindSectionItem(sectionItem)
        shieldSection.dividerShowType = sectionItem.dividerShowType
        shieldSection.dividerLeftMargin = sectionItem.dividerMarginLeft
        shieldSection.dividerWidth = sectionItem.dividerWidth
        shieldSection.dividerRightMargin = sectionItem.dividerMarginRight
        return false
    }
}
