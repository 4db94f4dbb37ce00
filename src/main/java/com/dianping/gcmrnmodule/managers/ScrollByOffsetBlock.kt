/*
 * Scrolls the host's page to a fixed pixel offset from the top, taking the position in dp and an
 * animated flag from args. Nothing happens without a host provider, a host or a feature.
 */
package com.dianping.gcmrnmodule.managers

import com.dianping.gcmrnmodule.protocols.HostProvider
import com.dianping.gcmrnmodule.utils.MapUtils
import com.dianping.shield.entity.AgentScrollerParams
import com.dianping.util.ViewUtils
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock

class ScrollByOffsetBlock(private val args: ReadableMap) : UIBlock {
    override fun execute(uiManager: NativeViewHierarchyManager) {
        val anchor = uiManager.resolveView(args.getInt("gdm_reactTag"))
        if (anchor is HostProvider) {
            val host = anchor.getHostInterface()
            host?.let {
                // Example: position 100 on a screen with density 2 gives 200 px, so the params
                // carry offset -200; a missing position gives 0.
                val position = ViewUtils.dip2px(it.hostContext, MapUtils.getValue(args, "position", 0))
                val animated = MapUtils.getValue(args, "animated", false)
                val feature = it.feature
                feature?.let {
                    // Scroll from the page top by the given position
                    val params = AgentScrollerParams.toPageTop()
                            .setNeedAutoOffset(false).setOffset(-position)
                            .setSmooth(animated)
                    feature.setScrollerParams(params)
                }
            }
        }
    }
}
