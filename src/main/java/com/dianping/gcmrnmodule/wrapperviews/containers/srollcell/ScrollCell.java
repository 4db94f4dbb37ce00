/*
 * Nests the inherited child-info output one level deeper: the parent's filling logic writes into a
 * separate map, which is stored under attachViewInfo.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.srollcell;

import com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer.ParentViewContainer;
import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;
import java.util.Map;

public class ScrollCell extends ParentViewContainer {
    public ScrollCell(ReactContext context) {
        super(context);
    }

    @Override
    public void fillChildInfo(Map<String, Object> mapInfo) {
        // A new map keeps the children's keys out of mapInfo itself, so they appear only nested.
        HashMap<String, Object> attachViewInfo = new HashMap<>();
        super.fillChildInfo(attachViewInfo);
        mapInfo.put("attachViewInfo", attachViewInfo);
    }
}
