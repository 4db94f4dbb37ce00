/*
 * Registers expose handling on a section node when its divider has an expose manager. Unlike the
 * row version, the manager is read from the section's divider rather than a config. The callback
 * resolves the manager again on each dispatch, so a divider without one at that time makes the
 * dispatch a no-op.
 */
package com.dianping.shield.node.processor.impl.section

import com.dianping.shield.node.cellnode.CellNodeCallback
import com.dianping.shield.node.cellnode.ExposeCallback
import com.dianping.shield.node.cellnode.RowNodeConfig
import com.dianping.shield.node.useritem.SectionItem

class SectionExposeProcessor : SectionProcessor() {
    override fun processSection(sectionItem: SectionItem, shieldSection: RowNodeConfig): Boolean {
        shieldSection.divider?.exposeManager?.let {
            // The list is created lazily; each call appends another callback, so nothing here
            // prevents duplicates.
            if (shieldSection.exposeCallbacks == null) {
                shieldSection.exposeCallbacks = ArrayList()
            }
            shieldSection.exposeCallbacks?.add(SectionExposeCallback(shieldSection))
        }
        return false
    }

    // Forwards expose events of the section to the expose manager of its divider
    class SectionExposeCallback(private val shieldSection: RowNodeConfig) : ExposeCallback<RowNodeConfig> {
        override fun dispatchExpose(dispatchData: CellNodeCallback<RowNodeConfig>) {
            shieldSection.divider?.exposeManager?.dispatch(dispatchData)
        }
    }
}
