package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer

import com.facebook.react.bridge.ReactContext

class EmptyViewContainer(reactContext: ReactContext?) : ParentViewContainer(reactContext) {
    // Collects the child info into its own map and stores it under "emptyViewInfo"
    override fun fillChildInfo(map: MutableMap<String, Any>?) {
        val emptyViewInfo = HashMap<String, Any>()
        // The info is filled into a fresh map first, so keys written by the parent class stay
        // nested and never mix into the caller's map.
        super.fillChildInfo(emptyViewInfo)
        // When map is null, the collected info is simply dropped.
        map?.put("emptyViewInfo", emptyViewInfo)
    }
}
