/*
 * Rebuilds the section's map from row item to cell node from the current cell node list. The map
 * is reused and cleared rather than replaced once it exists.
 */
package com.dianping.shield.node.processor.impl.section

import com.dianping.shield.node.cellnode.RowNodeConfig
import com.dianping.shield.node.useritem.SectionItem

class SectionRowMapProcessor : SectionProcessor() {
    override fun processSection(sectionItem: SectionItem, shieldSection: RowNodeConfig): Boolean {
        // With no cell node list, the old map is left untouched.
        shieldSection.cellNodes?.let {
            if (shieldSection.rowMap == null) {
                shieldSection.rowMap = HashMap()
            } else {
                shieldSection.rowMap?.clear()
            }

            // Null placeholders are skipped. If two nodes return the same row item, the later node
            // replaces the earlier one.
            it.forEach { it?.let { shieldSection.rowMap?.put(it.rowItem(), it) } }
        }
        return false
    }
}
