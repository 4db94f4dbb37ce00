/*
 * Scrolls the page to the host's own module, one of its sections or one of its rows, picked by the
 * type given at construction. The agent is found in the feature by the host's name; without a
 * host, feature or agent, nothing scrolls. Row and section come from args, and the optional top
 * inset becomes the scroll offset.
 */
package com.dianping.gcmrnmodule.managers

import com.dianping.gcmrnmodule.protocols.HostProvider
import com.dianping.gcmrnmodule.utils.MapUtils
import com.dianping.shield.entity.AgentScrollerParams
import com.dianping.util.ViewUtils
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock

class ScrollToPositionBlock(private val args: ReadableMap, private val manager: MRNModuleEventsManager, private val type: String) : UIBlock {
    override fun execute(uiManager: NativeViewHierarchyManager) {
        val anchor = uiManager.resolveView(args.getInt("gdm_reactTag"))
        if (anchor is HostProvider) {
            val host = anchor.getHostInterface()
            host?.let {
                val row = MapUtils.getValue(args, "row", 0)
                val section = MapUtils.getValue(args, "section", 0)
                val animated = MapUtils.getValue(args, "animated", false)
                val autoOffset = MapUtils.getValue(args, "autoOffset", false)
                // Inset is null when the key is absent; its top value is in dp and is turned into
                // pixels below.
                val inset = if (args.hasKey("inset")) args.getMap("inset") else null
                val topInset = ViewUtils.dip2px(it.hostContext, MapUtils.getValue(inset, "top", 0))
                val feature = it.feature
                val agent = feature?.findAgent(it.hostName)
                agent?.let { agentInterface ->
                    var params: AgentScrollerParams? = when (type) {
                        "module" -> {
                            AgentScrollerParams.toAgent(agentInterface)
                        }
                        "section" -> {
                            AgentScrollerParams.toSection(agentInterface, section)
                        }
                        "row" -> {
                            AgentScrollerParams.toRow(agentInterface, section, row)
                        }
                        else -> {
                            null
                        }
                    }
                    // An unknown type leaves params null, so nothing scrolls. Example: "section"
                    // with section 2 scrolls to that section and ignores row; "module" ignores
                    // both.
                    if(params != null) {
                        params!!.setNeedAutoOffset(autoOffset).setOffset(topInset).setSmooth(animated)
                        feature!!.setScrollerParams(params)
                    }
                }
            }
        }
    }
}
