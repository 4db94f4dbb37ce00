/*
 * Layout shadow node that reports its computed size to the native side: after the usual extra
 * updates are collected, it queues a map of layout width and height for the view with this node's
 * React tag.
 */
package com.meituan.android.mrn.component.map.viewmanager;

import com.facebook.react.uimanager.LayoutShadowNode;
import com.facebook.react.uimanager.UIViewOperationQueue;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.HashMap;

public class SizeReportingShadowNode extends LayoutShadowNode {


    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onCollectExtraUpdates(UIViewOperationQueue uiViewOperationQueue) {
        Object[] arrayOfObject = {uiViewOperationQueue};
        ChangeQuickRedirect localChangeQuickRedirect = changeQuickRedirect;
        // When the static redirect is set and PatchProxy accepts the call, the dispatched handler
        // replaces the whole body, so neither super nor the size report runs.
        if (PatchProxy.isSupport(arrayOfObject, this, localChangeQuickRedirect, false, "e95fb0eac7f6ccf24985bf05098cb324", 4611686018427387904L)) {
            PatchProxy.accessDispatch(arrayOfObject, this, localChangeQuickRedirect, false, "e95fb0eac7f6ccf24985bf05098cb324");
        } else {
            super.onCollectExtraUpdates(uiViewOperationQueue);
            // Values are boxed floats, so a 300 by 200 layout queues {width=300.0, height=200.0}.
            HashMap map = new HashMap();
            map.put("width", getLayoutWidth());
            map.put("height", getLayoutHeight());
            uiViewOperationQueue.enqueueUpdateExtraData(getReactTag(), map);
        }
    }
}
