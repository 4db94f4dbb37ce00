/*
 * Selects a tab on the agent of the host found by React tag; the tag comes from args and the tab
 * index from the separate indexArgs map.
 */
package com.dianping.gcmrnmodule.managers

import com.dianping.gcmrnmodule.protocols.HostProvider
import com.dianping.shield.dynamic.protocols.TabSelectable
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock

class SelectTabBlock(private val args: ReadableMap, private val manager: MRNModuleEventsManager, private val indexArgs: ReadableMap) : UIBlock {
    override fun execute(uiManager: NativeViewHierarchyManager) {
        val anchor = uiManager.resolveView(args.getInt("gdm_reactTag"))
        if (anchor is HostProvider) {
            val host = anchor.getHostInterface()
            host?.let {
                // Without an index key, or when the agent is not TabSelectable, the call does
                // nothing.
                if(indexArgs.hasKey("index")) {
                    val index = indexArgs.getInt("index")
                    val agent = host.agent
                    if(agent is TabSelectable) {
                        agent.selectTab(index)
                    }
                }
            }
        }
    }
}
