/*
 * Provides a hardware-layered RelativeLayout that fills its parent and hands invalidation off to
 * one pluggable listener. A caller first sets an InvalidateListener, such as one from
 * ShimmerInvalidator.create, and then calls notifyInvalidate to have that listener redraw its
 * target.
 */
package com.sankuai.ehcore.skeleton.shimmer;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.RelativeLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ShimmerLayout extends RelativeLayout {
    public static ChangeQuickRedirect changeQuickRedirect;
    private InvalidateListener invalidateListener;

    public ShimmerLayout(@NonNull Context context) {
        super(context);
        Object[] objArr = {context};
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "f829be509128a7cb9cd490d8d7fddb80", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "f829be509128a7cb9cd490d8d7fddb80");
            // Returning here skips the layer and size setup below when a patch has handled
            // construction.
            return;
        }
        // Renders this layout's drawing into an off-screen hardware layer.
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Both arguments are -1, which is MATCH_PARENT, so the layout fills its parent in width
        // and height.
        setLayoutParams(new RelativeLayout.LayoutParams(-1, -1));
    }

    public void setInvalidateListener(InvalidateListener invalidateListener) {
        this.invalidateListener = invalidateListener;
    }

    public void notifyInvalidate() {
        Object[] objArr = new Object[0];
        ChangeQuickRedirect changeQuickRedirect2 = changeQuickRedirect;
        if (PatchProxy.isSupport(objArr, this, changeQuickRedirect2, false, "fc1b95eb546e67cb6d9ae4c6dbfee182", 4611686018427387904L)) {
            PatchProxy.accessDispatch(objArr, this, changeQuickRedirect2, false, "fc1b95eb546e67cb6d9ae4c6dbfee182");
        } else {
            // The listener must be set before this call, because it is called with no null check
            // and a missing listener throws NullPointerException.
            this.invalidateListener.onInvalidate();
        }
    }

    public interface InvalidateListener {
        void onInvalidate();
    }
}
