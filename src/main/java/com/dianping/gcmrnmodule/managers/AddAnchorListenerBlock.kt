/*
 * Registers a scroll listener that reports when a page reaches an anchor position. The target view
 * is looked up by the React tag in args; it must provide a host, and the host's page container
 * must be scrollable, or nothing is added. The position arrives in dp and becomes pixels here, so
 * the listener compares pixels with pixels.
 */
package com.dianping.gcmrnmodule.managers

import com.dianping.agentsdk.pagecontainer.ScrollablePageContainer
import com.dianping.gcmrnmodule.protocols.HostProvider
import com.dianping.gcmrnmodule.utils.MapUtils
import com.dianping.util.ViewUtils
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock

class AddAnchorListenerBlock(private val args: ReadableMap, val manager: MRNModuleEventsManager) : UIBlock {
    override fun execute(uiManager: NativeViewHierarchyManager) {
        val anchor = uiManager.resolveView(args.getInt("gdm_reactTag"))
        if (anchor is HostProvider) {
            val host = anchor.getHostInterface()
            host?.let {
                val position = ViewUtils.dip2px(it.hostContext, MapUtils.getValue(args, "position", 0))
                val identifier = MapUtils.getValue(args, "identifier", "")
                val pageContainer = it.pageContainer
                if (pageContainer is ScrollablePageContainer) {
                    // A new listener is added on each execution; this block is passed along so the
                    // listener can emit through its manager.
                    pageContainer.addOnScrollListener(AnchorReachListener(pageContainer, position, host, identifier, this))
                }
            }
        }
    }
}
