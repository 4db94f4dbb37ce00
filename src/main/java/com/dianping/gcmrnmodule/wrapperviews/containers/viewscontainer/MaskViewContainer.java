/*
 * Nests child info the same way as the background container, but under the "maskViewInfo" key of
 * the caller's map.
 */
package com.dianping.gcmrnmodule.wrapperviews.containers.viewscontainer;

import com.facebook.react.bridge.ReactContext;

import java.util.HashMap;
import java.util.Map;

public class MaskViewContainer extends ParentViewContainer{
    public MaskViewContainer(ReactContext context) {
        super(context);
    }

    @Override
    public void fillChildInfo(Map<String, Object> childInfo) {
        HashMap<String, Object> maskViewInfo = new HashMap<>();
        // Children fill the new map first, and it is attached even if empty.
        super.fillChildInfo(maskViewInfo);
        childInfo.put("maskViewInfo", maskViewInfo);
    }
}
