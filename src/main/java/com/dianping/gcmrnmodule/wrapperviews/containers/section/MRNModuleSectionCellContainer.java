/*
 * Wraps a set of child wrapper views and reports their data as one ordered list of per-child maps,
 * so a section's cells reach the caller in child order.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.section;

import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MRNModuleSectionCellContainer extends BaseWrapperView {
    /**
     * Only forwards the React context to BaseWrapperView.
     */
    public MRNModuleSectionCellContainer(ReactContext reactContext) {
        super(reactContext);
    }

    // Collects the info of every child under "cellInfos"
    @Override
    public void fillInfo(Map<String, Object> cellInfosMap) {
        // One fresh map per child keeps one child's keys from overwriting another's. With no
        // children, the list stays empty and "cellInfos" still gets an empty list.
        List<Map<String, Object>> infos = new ArrayList<>();
        for (BaseWrapperView view:childViews) {
            Map<String, Object> cellInfo = new HashMap<>();
            view.fillInfo(cellInfo);
            infos.add(cellInfo);
        }
        // Overwrites any "cellInfos" entry already in the caller's map.
        cellInfosMap.put("cellInfos", infos);
    }
}
