/*
 * Tracks whether a scrollable page is past an anchor offset and emits a "setAnchor" event, tagged
 * with the identifier, each time that state flips. The listener keeps its own reach state, and
 * events go out through the manager held by the block that created it.
 */
package com.dianping.gcmrnmodule.managers

import android.support.v7.widget.RecyclerView
import com.dianping.agentsdk.framework.AgentPageContainer
import com.dianping.gcmrnmodule.hostwrapper.Host
import com.dianping.shield.feature.ScrollOffsetProvider
import com.facebook.react.bridge.WritableNativeMap
import org.jetbrains.annotations.Nullable

// Emits "setAnchor" whenever the scroll offset crosses the anchor position
class AnchorReachListener(private val pageContainer: AgentPageContainer, private val anchorPosition: Int, private val host: Host, private val identifier: String, private val block: AddAnchorListenerBlock) : RecyclerView.OnScrollListener() {
    /**
     * Null until the first scroll, then REACH or NOT_REACH; only a change from the stored value
     * leads to an emit.
     */
    private var reachStatus: MRNModuleEventsManager.ReachStatus? = null

    /**
     * The state is tracked per listener, so the event fires only on a transition. With no stored
     * state, the first scroll emits once, either reach true or reach false.
     */
    override fun onScrolled(@Nullable recyclerView: RecyclerView?, dx: Int, dy: Int) {
        // Offsets come from the container, not from dx or dy, so a container that does not provide
        // them never emits.
        if (pageContainer is ScrollOffsetProvider) {
            val currentOffset = pageContainer.getScrollOffset()
            val anchorArgs = WritableNativeMap()
            if (reachStatus == null || reachStatus == MRNModuleEventsManager.ReachStatus.NOT_REACH) {
                if (currentOffset >= anchorPosition) {
                    reachStatus = MRNModuleEventsManager.ReachStatus.REACH
                    anchorArgs.putBoolean("reach", true)
                    block.manager.emitEvent("setAnchor", WritableNativeMap().apply {
                        putString("identifier", identifier)
                        putMap("data", anchorArgs)
                    })
                }
            }
            // Both checks run in one call, but the first sets REACH only when the offset is at or
            // past the anchor, so this one then fails its offset test. Example with anchor 300:
            // offsets 100, 320, 400, 290 emit false, true, nothing, false.
            if (reachStatus == null || reachStatus == MRNModuleEventsManager.ReachStatus.REACH) {
                if (currentOffset < anchorPosition) {
                    reachStatus = MRNModuleEventsManager.ReachStatus.NOT_REACH
                    anchorArgs.putBoolean("reach", false)
                    block.manager.emitEvent("setAnchor", WritableNativeMap().apply {
                        putString("identifier", identifier)
                        putMap("data", anchorArgs)
                    })
                }
            }
        }
    }
}
