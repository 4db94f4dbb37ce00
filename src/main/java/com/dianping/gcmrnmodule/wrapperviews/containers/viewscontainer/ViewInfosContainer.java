/*
 * Gives each child wrapper view its own fresh map and stores the non-empty ones, in child order,
 * as a list under the "viewInfos" key of the caller's map.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer;

import android.annotation.SuppressLint;

import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.facebook.react.bridge.ReactContext;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("ViewConstructor")
public class ViewInfosContainer extends BaseWrapperView {

    public ViewInfosContainer(ReactContext context) {
        super(context);
    }

    @Override
    public void fillChildInfo(Map<String, Object> viewContainer) {
        List<Map<String, Object>> viewInfos = new ArrayList<>();
        for (BaseWrapperView baseWrapperView : this.childViews) {
            Map<String, Object> currentChildInfo = new HashMap<>();
            baseWrapperView.fillChildInfo(currentChildInfo);
            // Empty maps are dropped, so list positions can differ from child positions: with
            // three children where the second writes nothing, the list holds two maps.
            if (currentChildInfo.size() > 0) {
                viewInfos.add(currentChildInfo);
            }

        }
        // The key is written even with no children, as an empty list.
        viewContainer.put("viewInfos", viewInfos);
    }
}
