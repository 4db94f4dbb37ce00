/*
 * Resets the feature of the host found by React tag, then queues a reload on the events manager's
 * handler instead of reloading inline.
 */
package com.dianping.gcmrnmodule.managers

import com.dianping.gcmrnmodule.protocols.HostProvider
import com.facebook.react.bridge.ReadableMap
import com.facebook.react.uimanager.NativeViewHierarchyManager
import com.facebook.react.uimanager.UIBlock

class ResetFeatureBlock(private val args: ReadableMap) : UIBlock {
    override fun execute(uiManager: NativeViewHierarchyManager) {
        val anchor = uiManager.resolveView(args.getInt("gdm_reactTag"))
        if (anchor is HostProvider) {
            val host = anchor.getHostInterface()
            host?.let {
                val feature = host?.feature
                feature?.let {
                    feature?.reset(0,0,false)
                }
                // Posted even when the feature is null; the runnable then does nothing.
                MRNModuleEventsManager.handler.post(ReloadFeatureRunnable(host))
            }
        }
    }

}
