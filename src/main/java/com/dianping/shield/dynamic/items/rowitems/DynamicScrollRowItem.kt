package com.dianping.shield.dynamic.items.rowitems

import com.dianping.agentsdk.agent.HoloAgent

/**
 * A horizontally scrolling row of a dynamic module; its scroll and selection events go to the
 * agent's script methods.
 */
open class DynamicScrollRowItem(val dynamicAgent: HoloAgent?)
