/*
 * Registers a text view manager under "RETMarqueeText". It keeps all of ReactTextViewManager's
 * property and layout handling but creates a MarqueeTextView instead of a plain ReactTextView.
 */
package com.meituan.retail.c.android.mrn.views;

import com.facebook.react.uimanager.ThemedReactContext;
import com.facebook.react.views.text.ReactTextView;
import com.facebook.react.views.text.ReactTextViewManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 跑马灯Manager
 */
public class RETMarqueeViewManager extends ReactTextViewManager {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public ReactTextView createViewInstance(ThemedReactContext reactContext) {
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "1f92b4dbe508f9829397a9fc7b1391af", 4611686018427387904L)) {
            return (ReactTextView) PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "1f92b4dbe508f9829397a9fc7b1391af");
        }
        // MarqueeTextView has to be a ReactTextView subtype, since all the inherited text handling
        // operates on that type.
        return new MarqueeTextView(reactContext);
    }

    @Override
    public String getName() {
        return "RETMarqueeText";
    }

}
