/*
 * Copies the previous and next link types and four flags from the section item onto the section
 * node, falling back to the divider's link types.
 */
package com.dianping.shield.node.processor.impl.section

import com.dianping.shield.node.cellnode.RowNodeConfig
import com.dianping.shield.node.useritem.SectionItem

class SectionLinkProcessor : SectionProcessor() {
    override fun processSection(sectionItem: SectionItem, shieldSection: RowNodeConfig): Boolean {
        // Link types of the item win over the ones of the section's divider
        sectionItem.previousLink?.let { shieldSection.previousLinkType = it }
                ?: shieldSection.divider?.previousLink?.apply { shieldSection.previousLinkType = this }

        sectionItem.nextLink?.let { shieldSection.nextLinkType = it }
                ?: shieldSection.divider?.nextLink?.apply { shieldSection.nextLinkType = this }

        // The flags are copied unconditionally, including any null or default values.
        shieldSection.flagX = sectionItem.flagX
        shieldSection.flagZ = sectionItem.flagZ
        shieldSection.flagY = sectionItem.flagY
        shieldSection.flagA = sectionItem.flagA
        return false
    }
}
