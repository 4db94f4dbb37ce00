/*
 * Joins CommonFeature, item callback provision, item event callbacks and section recycler features
 * into one interface with no members of its own.
 */
package com.dianping.shield.bridge.feature

import com.dianping.shield.node.itemcallbacks.ItemCallbackProvider
import com.dianping.shield.node.itemcallbacks.ItemEventCallback
import com.dianping.shield.sectionrecycler.SectionRecyclerFeature

interface FullFeatureBridge : CommonFeature, ItemCallbackProvider, ItemEventCallback, SectionRecyclerFeature {
}
