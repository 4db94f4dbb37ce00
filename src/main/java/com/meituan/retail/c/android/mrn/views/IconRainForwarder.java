/*
 * Hands the result of an icon-rain bitmap load to an IconRainView. create wraps a view in a new
 * forwarder, and when onBitmapsLoaded fires, the rain data and the map of loaded bitmaps go
 * unchanged to that view's show method.
 */
package com.meituan.retail.c.android.mrn.views;

import com.meituan.retail.c.android.model.iconrain.IconRain;
import com.meituan.retail.android.ui.iconrain.BitmapsLoadedCallback;
import com.meituan.retail.android.ui.iconrain.IconRainView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.Map;

/**
 * Forwards the loaded icon rain data to the given controller.
 */
public final class IconRainForwarder implements BitmapsLoadedCallback {

    /**
     * When a patch is installed in this field, PatchProxy.isSupport reports it and each method
     * below runs the patched code instead of its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    private final IconRainView controller;

    public IconRainForwarder(IconRainView controller) {
        this.controller = controller;
    }

    public static BitmapsLoadedCallback create(IconRainView controller) {
        // A patched static entry returns its own callback. Otherwise a fresh forwarder is built
        // around the given view.
        if (PatchProxy.isSupport(new Object[]{controller}, null, changeQuickRedirect, true, "3eab6771e662ecc8ccea3ff45f5ff1d2", 4611686018427387904L)) {
            return (BitmapsLoadedCallback) PatchProxy.accessDispatch(new Object[]{controller}, null, changeQuickRedirect, true, "3eab6771e662ecc8ccea3ff45f5ff1d2");
        }
        return new IconRainForwarder(controller);
    }

    @Override
    public void onBitmapsLoaded(IconRain rainInfo, Map bitmaps) {
        if (PatchProxy.isSupport(new Object[]{rainInfo, bitmaps}, this, changeQuickRedirect, false, "086eee04b0c0fd6d6b66201d60ce2f7e", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rainInfo, bitmaps}, this, changeQuickRedirect, false, "086eee04b0c0fd6d6b66201d60ce2f7e");
            return;
        }
        // The controller is the one fixed at construction. Both arguments pass straight through,
        // with no filtering in this class.
        controller.show(rainInfo, bitmaps);
    }

}
