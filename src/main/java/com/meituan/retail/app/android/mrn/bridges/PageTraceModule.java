/*
 * Exposes page-trace tracking to React Native under the name RETPageTrace. add creates and
 * attaches a PageTraceProxy for a tag. remove, update and get later look that proxy up through
 * TraceManager.findTraceById with the same tag, so for a tag never added they do nothing or
 * reject. getAll asks TraceManager for the combined trace path. Every method first lets PatchProxy
 * take over the call.
 */
package com.meituan.retail.app.android.mrn.bridges;

import android.text.TextUtils;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.meituan.retail.app.android.report.trace.PageTraceProxy;
import com.meituan.retail.app.android.report.trace.TraceManager;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 页面轨迹的rn桥
 *
 */
public class PageTraceModule extends ReactContextBaseJavaModule {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * 复用模式
     *
     */
    private static final int MODE_STANDARD = 0;
    /**
     * JavaScript sends these same integers as reuseMode; add decides how any other value is
     * treated.
     */
    private static final int MODE_SINGLE_TASK = 1;

    public PageTraceModule(ReactApplicationContext reactContext) {
        super(reactContext);
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "29c57fc0aac1813db1e8de8da88e35bb", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "29c57fc0aac1813db1e8de8da88e35bb");
            return;
        }
    }

    @ReactMethod
    public void add(String tag, int reuseMode, String pageKey) {
        if (PatchProxy.isSupport(new Object[]{tag, new Integer(reuseMode), pageKey}, this, changeQuickRedirect, false, "0556d704d0f568eca9d5980bb693c157", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, new Integer(reuseMode), pageKey}, this, changeQuickRedirect, false, "0556d704d0f568eca9d5980bb693c157");
            return;
        }
        // A null or an empty tag creates nothing, since TextUtils.isEmpty covers both cases. The
        // tag is the lookup key for every other method here.
        if (!TextUtils.isEmpty(tag)) {
            int customMode;
            // Only 1 selects MODE_SINGLE_TASK. Every other value, for example 0, 2 or -1, falls to
            // the default and becomes MODE_STANDARD, so PageTraceProxy only ever receives one of
            // the two modes.
            switch (reuseMode) {
                case MODE_SINGLE_TASK:
                    customMode = MODE_SINGLE_TASK;
                    break;
                default:
                    customMode = MODE_STANDARD;

            }
            // The second constructor argument is fixed at true for every page added from
            // JavaScript, and the proxy is attached immediately after it is built.
            PageTraceProxy proxy = new PageTraceProxy(customMode, true, tag);
            proxy.attach();
        }

    }

    @ReactMethod
    public void remove(String tag) {
        if (PatchProxy.isSupport(new Object[]{tag}, this, changeQuickRedirect, false, "f6d24d6976337e427bcfed7458de55bf", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag}, this, changeQuickRedirect, false, "f6d24d6976337e427bcfed7458de55bf");
            return;
        }
        // An unknown tag makes findTraceById return null, and remove then does nothing. The result
        // is cast to PageTraceProxy, so the entry stored under a tag is expected to be one.
        PageTraceProxy proxy = (PageTraceProxy) TraceManager.getInstance().findTraceById(tag);
        if (proxy != null) {
            proxy.removeSelf();
        }
    }

    @ReactMethod
    public void update(String tag, String pageKey) {
        if (PatchProxy.isSupport(new Object[]{tag, pageKey}, this, changeQuickRedirect, false, "089ead3fb575017f25e0814e5264b606", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, pageKey}, this, changeQuickRedirect, false, "089ead3fb575017f25e0814e5264b606");
            return;
        }
        // As in remove, a tag with no proxy makes this call a no-op, and JavaScript receives no
        // signal about it.
        PageTraceProxy proxy = (PageTraceProxy) TraceManager.getInstance().findTraceById(tag);
        if (proxy != null) {
            proxy.refreshPageKey();
        }
    }

    @ReactMethod
    public void get(String tag, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{tag, promise}, this, changeQuickRedirect, false, "6e9d9fc6778faa72965ed75a718c7f26", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{tag, promise}, this, changeQuickRedirect, false, "6e9d9fc6778faa72965ed75a718c7f26");
            return;
        }
        PageTraceProxy proxy = (PageTraceProxy) TraceManager.getInstance().findTraceById(tag);
        // When a proxy is found, a null trace path is replaced by the empty string, so the promise
        // always resolves with a string.
        if (proxy != null) {
            String tracePath = proxy.getTracePath();
            if (tracePath == null) {
                tracePath = "";
            }
            promise.resolve(tracePath);
        } else {
            // A missing proxy rejects the promise, so JavaScript callers must handle the rejection
            // rather than test for an empty result.
            promise.reject(new Throwable("can not find page!"));
        }
    }

    @ReactMethod
    public void getAll(Promise promise) {
        if (PatchProxy.isSupport(new Object[]{promise}, this, changeQuickRedirect, false, "8abf5fcb486fbe698e43354ed0f598ac", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{promise}, this, changeQuickRedirect, false, "8abf5fcb486fbe698e43354ed0f598ac");
            return;
        }
        // Any Throwable from TraceManager, including runtime errors, becomes a rejection, so the
        // JavaScript promise is settled either way.
        try {
            String tracePath = TraceManager.getInstance().getTracePath();
            promise.resolve(tracePath);
        } catch (Throwable e) {
            promise.reject(e);
        }
    }

    /**
     * JavaScript reaches this module as NativeModules.RETPageTrace; the name must stay unique
     * among the registered modules.
     */
    @Override
    public String getName() {
        return "RETPageTrace";
    }
}
