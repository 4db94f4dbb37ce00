/*
 * Nests the inherited child-info output one level deeper: the parent's filling logic writes into a
 * separate map, which is stored under slideBarViewInfo.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.tab;

import com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer.ParentViewContainer;
import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;
import java.util.Map;

public class TabSlideContainer extends ParentViewContainer{
    public TabSlideContainer(ReactContext context) {
        super(context);
    }

    @Override
    public void fillChildInfo(Map<String, Object> mapInfo) {
        // A new map keeps the children's keys out of mapInfo itself, so they appear only nested.
        HashMap<String, Object> slideBarViewInfo = new HashMap<>();
        super.fillChildInfo(slideBarViewInfo);
        mapInfo.put("slideBarViewInfo", slideBarViewInfo);
    }
}
