/*
 * Gathers a hover view's information from its child wrapper views into the caller's map under
 * "hoverViewInfo", each child filling its own fresh map through fillInfo.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.module;

import com.dianping.gcmrnmodule.wrapperviews.BaseWrapperView;
import com.facebook.react.bridge.ReactContext;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;
import java.util.Map;

public class HoverViewContainer extends BaseWrapperView {
    public static ChangeQuickRedirect quickRedirect;

    public HoverViewContainer(ReactContext context) {
        super(context);
        // When PatchProxy reports support for this call, accessDispatch handles it and the
        // constructor returns early.
        if (PatchProxy.isSupport(new Object[]{context}, this, quickRedirect, false, "53473de662dc3e78a611729ec5a5af4b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context}, this, quickRedirect, false, "53473de662dc3e78a611729ec5a5af4b");
            return;
        }
    }

    @Override
    public void fillInfo(Map<String, Object> map) {
        if (PatchProxy.isSupport(new Object[]{map}, this, quickRedirect, false, "9232fffa763b6f78b246b733ba6e376b", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{map}, this, quickRedirect, false, "9232fffa763b6f78b246b733ba6e376b");
            return;
        }
        // All children write to one key, so with two children only the second one's map remains;
        // with none the map is left as it was.
        for (BaseWrapperView wrapperView : children) {
            HashMap<String, Object> submap = new HashMap<>();
            wrapperView.fillInfo(submap);
            map.put("hoverViewInfo", submap);
        }
    }

}
