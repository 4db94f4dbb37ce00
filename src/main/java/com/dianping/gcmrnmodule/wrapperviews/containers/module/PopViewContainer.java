/*
 * Gathers a pop view's information from its child wrapper views into the caller's map under
 * "popViewInfo", each child filling its own fresh map through fillInfo.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.module;

import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.facebook.react.bridge.ReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class PopViewContainer extends BaseWrapperView {

    public static ChangeQuickRedirect quickRedirect;

    public PopViewContainer(ReactContext context) {
        super(context);
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "e13402eccc8b2548101e9b8dc4961fb9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "e13402eccc8b2548101e9b8dc4961fb9");
            return;
        }
    }

    @Override
    public void fillInfo(Map<String, Object> map) {
        // A call that PatchProxy supports is handed to accessDispatch and the normal body below is
        // skipped.
        if (PatchProxy.isSupport(new Object[]{map}, this, quickRedirect, false, "f9ce8d1d42ab6ffe93f4aeb6d2750200", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, quickRedirect, false, "f9ce8d1d42ab6ffe93f4aeb6d2750200");
            return;
        }
        // With no children any popViewInfo already in the map is removed rather than left as it
        // was.
        if (children.isEmpty()) {
            map.remove("popViewInfo");
            return;
        }
        // Each pass overwrites popViewInfo, so with several children the last child's map is the
        // one kept.
        for (BaseWrapperView wrapperView : children) {
            HashMap<String, Object> submap = new HashMap<>();
            wrapperView.fillInfo(submap);
            map.put("popViewInfo", submap);
        }

    }

}
