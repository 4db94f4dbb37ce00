/*
 * Rebuilds the section's list of cell sizes, one entry per cell node, each holding that node's
 * cell count. Header and footer counts come from their nodes' cell lists. Lazy sections ask the
 * lazy load callback, and other rows use their own cell lists. It depends on the header at index 0
 * and the footer at the last index, as SectionHeaderFooterProcessor places them.
 */
package com.dianping.shield.node.processor.impl.section

import com.dianping.shield.node.cellnode.CellSize
import com.dianping.shield.node.cellnode.RowNodeConfig
import com.dianping.shield.node.useritem.SectionItem

class SectionRowTypeProcessor : SectionProcessor() {
    override fun processSection(sectionItem: SectionItem, shieldSection: RowNodeConfig): Boolean {
        shieldSection.cellSizes().clear()
        val cellSizes = ArrayList<CellSize>()
        val size = shieldSection.cellNodes?.size ?: 0
        for (i in 0 until size) {
            val cellSize = CellSize()
            // The cases are tried in order. In a one-node section with both a header and a footer,
            // index 0 is counted as the header.
            when {
                i == 0 && shieldSection.hasHeader -> cellSize.cellCount = shieldSection.cellNodes?.get(0)?.cells?.size ?: 0
                i == size - 1 && shieldSection.hasFooter -> cellSize.cellCount = shieldSection.cellNodes?.get(i)?.cells?.size
                        ?: 0
                shieldSection.hasLazyLoad -> {
                    // Lazy rows are indexed without the header
                    val realCount = if (shieldSection.hasHeader) i - 1 else i
                    // A missing callback or a null answer yields 0.
                    cellSize.cellCount = shieldSection.lazyLoadCallback()?.cellCount(realCount, shieldSection)
                            ?: 0
                }
                else -> cellSize.cellCount = shieldSection.cellNodes?.get(i)?.cells?.size
                        ?: 0
            }
            cellSizes.add(cellSize)
        }

        // Results are gathered first and added in one step after the earlier clear.
        shieldSection.cellSizes().addAll(cellSizes)
        return false
    }
}
