/*
 * Registers a native view with React Native as RETQRCodeView. createViewInstance builds one
 * QrCodeView per element, and setCode passes each new value of the JavaScript code prop to it.
 */
package com.meituan.retail.common.mrn.bridge;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.uimanager.ViewGroupManager;
import com.facebook.react.uimanager.annotations.ReactProp;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class RETQRCodeViewManager extends ViewGroupManager<QrCodeView> {
    /**
     * Class-wide field given to both PatchProxy checks in this manager.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getName() {
        return "RETQRCodeView";
    }

    @Override
    public QrCodeView createViewInstance(ThemedReactContext reactContext) {
        // When PatchProxy takes the call, its result replaces the new QrCodeView.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "3a2e04a988a14907cc732179fe7d65b6", 4611686018427387904L)) {
            return (QrCodeView) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "3a2e04a988a14907cc732179fe7d65b6");
        }
        return new QrCodeView(reactContext);
    }

    @ReactProp(name = "code")
    public void setCode(QrCodeView context, String code) {
        if (PatchProxy.isSupport(new Object[]{context, code}, this, changeQuickRedirect, false, "6b0d0c8ef90dcdb3340bfaad6fd56bdb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{context, code}, this, changeQuickRedirect, false, "6b0d0c8ef90dcdb3340bfaad6fd56bdb");
            return;
        }
        // No null or empty check happens here; the string goes to the view exactly as React
        // delivered it.
        context.setCode(code);
    }

}
