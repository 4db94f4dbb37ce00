/*
 * Registers a native view with React Native under the name RETBarCodeView. The framework calls
 * createViewInstance once per element to build a Code128View, then delivers the JavaScript "code"
 * prop through setCode, which hands the string straight to that view.
 */
package com.meituan.retail.common.mrn.bridge;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RETBarCodeViewManager extends ViewGroupManager<Code128View> {
    /**
     * Static and shared by all instances, and passed to each PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "RETBarCodeView";
    }

    @Override
    public Code128View createViewInstance(ThemedReactContext reactContext) {
        // When PatchProxy.isSupport accepts this call, accessDispatch produces the view instead
        // and the constructor below is skipped.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "2c448374353b6a7cc04e82fb9ee1a28d", 4611686018427387904L)) {
            return (Code128View) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "2c448374353b6a7cc04e82fb9ee1a28d");
        }
        return new Code128View(reactContext);
    }

    @ReactProp(name = "code")
    public void setCode(Code128View context, String code) {
        if (PatchProxy.isSupport(new Object[]{context, code}, this, changeQuickRedirect, false, "cf51ec5317853b394d466ace5b947ab1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, code}, this, changeQuickRedirect, false, "cf51ec5317853b394d466ace5b947ab1");
            return;
        }
        // The prop value, null included, is forwarded with no checks here.
        context.setCode(code);
    }

}
