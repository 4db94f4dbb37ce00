/*
 * Measures, for JavaScript under the name RETGraphics, the pixel width that a string would take
 * when drawn at a font size given in sp. The width comes from a fresh TextPaint sized through
 * ScreenUtils.spToPx and is resolved as an int.
 */
package com.meituan.retail.app.android.mrn.bridges;

import android.text.TextPaint;
import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.retail.common.android.utils.ScreenUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class GraphicsModule extends ReactContextBaseJavaModule {
    /**
     * Static hook checked through PatchProxy; an active patch replaces the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public GraphicsModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "2e8a488a6cfc56e93de663dfe7b224b9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "2e8a488a6cfc56e93de663dfe7b224b9");
        }
    }

    @Override
    public String getName() {
        return "RETGraphics";
    }

    @ReactMethod
    public void meatureText(final int fontSize, final String text, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{new Integer(fontSize), text, promise}, this, changeQuickRedirect, false, "20c9d1c9f398a9aebb0173aec260baac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{new Integer(fontSize), text, promise}, this, changeQuickRedirect, false, "20c9d1c9f398a9aebb0173aec260baac");
            return;
        }
        try {
            // A negative size or null/empty text resolves 0 without building a paint; a size of
            // exactly 0 still goes on to measurement.
            if (fontSize < 0 || TextUtils.isEmpty(text)) {
                promise.resolve(0);
                return;
            }
            TextPaint textPaint = new TextPaint();
            // The size is converted from sp to pixels against the application context, so the
            // width returned is in pixels.
            textPaint.setTextSize(ScreenUtils.spToPx(getReactApplicationContext(), fontSize));
            // measureText returns a float and the cast truncates, so 42.7 becomes 42.
            int width = (int) textPaint.measureText(text);
            promise.resolve(width);
        } catch (Throwable th) {
            // Unlike the other bridges, which resolve false, any Throwable here rejects the
            // promise.
            promise.reject(th);
        }
    }
}
