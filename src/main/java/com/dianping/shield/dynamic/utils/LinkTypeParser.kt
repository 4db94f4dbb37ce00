package com.dianping.shield.dynamic.utils

import com.dianping.agentsdk.framework.LinkType

object LinkTypeParser {

    // bit 4 disables linking to the previous item, bit 1 enables it
    fun previousLinkType(linkType: Int): LinkType.Previous? {
        // The disable bit is tested first, so a value with both 4 and 1 set, such as 5, yields
        // DISABLE_LINK_TO_PREVIOUS.
        return if (linkType and 4 != 0) {
            LinkType.Previous.DISABLE_LINK_TO_PREVIOUS
        } else if (linkType and 1 != 0) {
            LinkType.Previous.LINK_TO_PREVIOUS
        } else {
            LinkType.Previous.DEFAULT
        }
    }

    // bit 8 disables linking to the next item, bit 2 enables it
    fun nextLinkType(linkType: Int): LinkType.Next? {
        // As above, 8 wins over 2: a value of 10 yields DISABLE_LINK_TO_NEXT; neither bit gives
        // DEFAULT.
        return if (linkType and 8 != 0) {
            LinkType.Next.DISABLE_LINK_TO_NEXT
        } else if (linkType and 2 != 0) {
            LinkType.Next.LINK_TO_NEXT
        } else {
            LinkType.Next.DEFAULT
        }
    }
}
