/*
 * Turns the section item's optional header and footer into cell nodes placed at the two ends of
 * the section's cell node list. Each node gets the section as config, its cell type and the
 * divider text as title. Its cell list starts as nulls sized by the factory's cell count and is
 * then filled by bindCells. SectionRowTypeProcessor relies on this layout, reading index 0 as the
 * header and the last index as the footer when the matching flag is set.
 */
package com.dianping.shield.node.processor.impl.section

import com.dianping.shield.entity.CellType
import com.dianping.shield.extensions.CellNodeFactory
import com.dianping.shield.node.cellnode.RowNodeConfig
import com.dianping.shield.node.cellnode.ViewCell
import com.dianping.shield.node.useritem.SectionItem

class SectionHeaderFooterProcessor : SectionProcessor() {

    override fun processSection(sectionItem: SectionItem, shieldSection: RowNodeConfig): Boolean {
        val header = sectionItem.header
        if (header != null) {
            // The flag is set even when cellNodes is null and no header node is added.
            shieldSection.hasHeader = true
            shieldSection.cellNodes?.let {
                val shieldHeader = CellNodeFactory.createCellNode(header, shieldSection)
                shieldHeader.config = shieldSection
                shieldHeader.cellType = CellType.HEADER
                shieldHeader.headerTitle = shieldHeader.config?.divider?.text
                // For a header with 2 cells this is [null, null] until bindCells fills it.
                shieldHeader.cells = ArrayList(arrayOfNulls<ViewCell>(CellNodeFactory.cellCount(header)).asList())
                bindCells(header, shieldHeader)
                // Inserting at index 0 shifts the rows, so a section with rows r1 and r2 becomes
                // [header, r1, r2].
                it.add(0, shieldHeader)
            }
        }

        val footer = sectionItem.footer
        if (footer != null) {
            shieldSection.hasFooter = true
            shieldSection.cellNodes?.let {
                val shieldFooter = CellNodeFactory.createCellNode(footer, shieldSection)
                shieldFooter.config = shieldSection
                shieldFooter.cellType = CellType.FOOTER
                shieldFooter.headerTitle = shieldFooter.config?.divider?.text
                shieldFooter.cells = ArrayList(arrayOfNulls<ViewCell>(CellNodeFactory.cellCount(footer)).asList())
                bindCells(footer, shieldFooter)
                // Appended after all rows, so it ends up as the last element.
                it.add(shieldFooter)
            }
        }
        return false
    }
}
