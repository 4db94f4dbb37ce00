/*
 * Forwards analytics calls from JavaScript, under the name LXReporter, to Reporter2. Each call
 * converts its ReadableMap with MapConverter.toMap before reporting. Page views go to
 * reportWithDefaults with only that map. View and click events are also keyed by a page-info key
 * generated from the activity that is current when the call arrives. None of the methods returns
 * anything to JavaScript.
 */
package com.meituan.retail.app.android.mrn.bridges;

import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.meituan.android.common.statistics.utils.AppUtil;
import com.meituan.retail.android.report.Reporter2;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class LXReporterModule extends ReactContextBaseJavaModule {
    /**
     * Static hook checked through PatchProxy; when a patch is active, it handles the call and the
     * body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public LXReporterModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "145e93dd574ba92940be80f16a84c43f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "145e93dd574ba92940be80f16a84c43f");
        }
    }

    @Override
    public String getName() {
        return "LXReporter";
    }

    @ReactMethod
    public void pageView(ReadableMap pageInfo) {
        if (PatchProxy.isSupport(new Object[]{pageInfo}, this, changeQuickRedirect, false, "9ee3374bf3e6faac78672a21496a9335", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{pageInfo}, this, changeQuickRedirect, false, "9ee3374bf3e6faac78672a21496a9335");
            return;
        }
        // No page key is computed for page views; the converted map is the only input to
        // reportWithDefaults.
        Reporter2.reportWithDefaults(MapConverter.toMap(pageInfo));
    }

    @ReactMethod
    public void viewEvent(String category, String label, ReadableMap val) {
        if (PatchProxy.isSupport(new Object[]{category, label, val}, this, changeQuickRedirect, false, "89234b120fa44d60ea84a7054f5040b1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{category, label, val}, this, changeQuickRedirect, false, "89234b120fa44d60ea84a7054f5040b1");
            return;
        }
        // The key is generated at call time from whichever activity is current, so an event sent
        // after a navigation is keyed to the new activity. Category and label are passed through
        // unchanged.
        Reporter2.reportEvent(AppUtil.generatePageInfoKey(getReactApplicationContext().getCurrentActivity()), category, label, MapConverter.toMap(val));
    }

    @ReactMethod
    public void clickEvent(String nm, String text, ReadableMap params) {
        if (PatchProxy.isSupport(new Object[]{nm, text, params}, this, changeQuickRedirect, false, "d078386b9726d702f98a799037b1abc9", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{nm, text, params}, this, changeQuickRedirect, false, "d078386b9726d702f98a799037b1abc9");
            return;
        }
        // nm and text are passed through to reportCustom as two separate arguments, followed by
        // the converted params map.
        Reporter2.reportCustom(AppUtil.generatePageInfoKey(getReactApplicationContext().getCurrentActivity()), nm, text, MapConverter.toMap(params));
    }

}
