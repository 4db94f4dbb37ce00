package com.dianping.shield.node.useritem

import com.dianping.agentsdk.framework.AutoExposeViewType
import com.dianping.agentsdk.framework.LinkType
import com.dianping.shield.node.itemcallbacks.ItemScrollExposeCallback

/**
 * A section of a dynamic module as the page builds it: its header and footer heights and
 * colours, its links to the sections around it (the section's previousLink / nextLink), how it is
 * exposed and who hears it come on and off screen.
 */
open class UserSession : SectionItem() {
    @JvmField var sectionHeaderHeight = 0
    @JvmField var sectionFooterHeight = 0
    @JvmField var sectionHeaderBackgroundColor: Int? = null
    @JvmField var sectionFooterBackgroundColor: Int? = null
    @JvmField var scrollExposeCallback: ItemScrollExposeCallback? = null
    @JvmField var autoExposeViewType: AutoExposeViewType.Type? = null
    @JvmField val exposeConfigs = ArrayList<ExposeConfig>()

    var previousLinkType: LinkType.Previous?
        get() = previousLink
        set(value) {
            previousLink = value
        }

    var nextLinkType: LinkType.Next?
        get() = nextLink
        set(value) {
            nextLink = value
        }

    fun addExposeConfig(config: ExposeConfig) {
        exposeConfigs.add(config)
    }
}
