package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer

import com.facebook.react.bridge.ReactContext

class LoadingFailViewContainer(reactContext: ReactContext?) : ParentViewContainer(reactContext) {
    // Collects the child info into its own map and stores it under "loadingFailViewInfo"
    override fun fillChildInfo(map: MutableMap<String, Any>?) {
        val loadingFailViewInfo = HashMap<String, Any>()
        // Writing into a separate map keeps the base class's keys out of the outer map.
        super.fillChildInfo(loadingFailViewInfo)
        // A null map discards the info. An existing "loadingFailViewInfo" entry is replaced.
        map?.put("loadingFailViewInfo", loadingFailViewInfo)
    }
}
