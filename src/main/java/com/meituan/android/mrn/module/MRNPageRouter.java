/*
 * Exposes page navigation to JavaScript as the React Native module MRNPageRouter: opening URLs,
 * starting activities, closing pages, back presses, setting results and sending mail. Every
 * routing method forwards to a PageRouter supplied through setPageRouter when one is set, and
 * otherwise to the MrnRouter built in the constructor, passing the current activity and the React
 * application context. These two router fields are the shared state read on every call, and
 * pageRouter stays null until setPageRouter runs. Some methods chain: close and closeWithRootTag
 * feed closeWithParams, and openUrlWithResult feeds openUrlWithResultCustom.
 */
package com.meituan.android.mrn.module;

import android.app.Activity;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.ReactContextBaseJavaModule;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.bridge.ReadableMap;
import com.facebook.react.bridge.WritableMap;
import com.facebook.react.module.annotations.ReactModule;
import com.meituan.android.mrn.module.utils.ResultCallback;
import com.meituan.android.mrn.router.MrnRouter;
import com.meituan.android.mrn.utils.MapUtils;
import com.meituan.android.mrn.utils.ReactPageUtils;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提供MRN页面的基础操作，push和pop
 */
@ReactModule(name = MRNPageRouter.MODULE_NAME, canOverrideExistingModule = true)
@Deprecated
public class MRNPageRouter extends ReactContextBaseJavaModule {
    /**
     * The same constant feeds the ReactModule annotation and getName, so the registered name and
     * the reported name cannot drift apart.
     */
    public static final String MODULE_NAME = "MRNPageRouter";
    /**
     * Each method first calls PatchProxy.isSupport with this field, its arguments and its own
     * signature string; when that returns true, the call goes to PatchProxy.accessDispatch instead
     * and the method returns without running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Optional router with priority: while non-null it receives every routing call, and
     * pageRouterImpl is consulted only when it is null.
     */
    private PageRouter pageRouter;
    /**
     * Fallback router that the constructor creates; it is used whenever pageRouter is null.
     */
    private MrnRouter pageRouterImpl;

    public MRNPageRouter(ReactApplicationContext reactContext) {
        super(reactContext);
        // If this dispatch happens, the constructor returns before creating MrnRouter, so
        // pageRouterImpl stays null and, without a pageRouter, every routing method falls through
        // and does nothing.
        if (PatchProxy.isSupport(new Object[]{reactContext}, this, changeQuickRedirect, false, "58163fef8ddaa5e0fee72ceb2857ada4", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{reactContext}, this, changeQuickRedirect, false, "58163fef8ddaa5e0fee72ceb2857ada4");
            return;
        }
        pageRouterImpl = new MrnRouter();
    }

    /**
     * Supplies the context argument that each MrnRouter call takes alongside the current activity.
     */
    public ReactApplicationContext getReactContext() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "1ddbcdc898c48808982a8f76978e5807", 4611686018427387904L)) {
            return (ReactApplicationContext) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "1ddbcdc898c48808982a8f76978e5807");
        }
        return getReactApplicationContext();
    }

    /**
     * React Native reports the current activity as null when none is attached; here the value only
     * reaches PageResultPromises.a.
     */
    public Activity getActivty() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "00b30a87b5f56971a90f1b85ec4c834b", 4611686018427387904L)) {
            return (Activity) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "00b30a87b5f56971a90f1b85ec4c834b");
        }
        return getCurrentActivity();
    }

    /**
     * Together with the annotation flag, returning true lets React Native register this module
     * over one already registered under the same name.
     */
    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    /**
     * There is no null check, so passing null puts every later call back on the MrnRouter fallback
     * path.
     */
    @Deprecated
    public void setPageRouter(PageRouter pageRouter) {
        this.pageRouter = pageRouter;

    }

    @Override
    public String getName() {
        return MODULE_NAME;
    }

    @ReactMethod
    public void openUrl(String url, ReadableMap opts) {
        if (PatchProxy.isSupport(new Object[]{url, opts}, this, changeQuickRedirect, false, "3268411770afed5e81211e0b581b68f3", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, opts}, this, changeQuickRedirect, false, "3268411770afed5e81211e0b581b68f3");
            return;
        }
        // Both branches pass null as the last argument, so no result or completion reaches
        // JavaScript from this method.
        if (pageRouter != null) {
            pageRouter.openUrl(url, opts, null);
        } else if (pageRouterImpl != null) {
            pageRouterImpl.openUrl(getCurrentActivity(), getReactContext(), url, opts, null);
        }
    }

    @ReactMethod
    public void openUrlWithResult(final String url, final ReadableMap opts, Promise promise) {
        if (PatchProxy.isSupport(new Object[]{url, opts, promise}, this, changeQuickRedirect, false, "46bfa14556f5e74da1f8a25ec3b41252", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, opts, promise}, this, changeQuickRedirect, false, "46bfa14556f5e74da1f8a25ec3b41252");
            return;
        }
        // Same as the custom variant with no custom options; the promise is handed on unchanged.
        openUrlWithResultCustom(url, opts, null, promise);
    }

    @ReactMethod
    public void openUrlWithResultCustom(final String url, final ReadableMap opts, final ReadableMap customOpts, final Promise promise) {
        if (PatchProxy.isSupport(new Object[]{url, opts, customOpts, promise}, this, changeQuickRedirect, false, "b111eee37e231d8ad1039e7f9dd0e63f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url, opts, customOpts, promise}, this, changeQuickRedirect, false, "b111eee37e231d8ad1039e7f9dd0e63f");
            return;
        }
        if (pageRouter != null) {
            pageRouter.openUrlWithResult(url, opts, customOpts, promise);
        } else if (pageRouterImpl != null) {
            // MrnRouter.openUrlWithArgs takes JSONObject, so each ReadableMap is converted through
            // MapUtils.toMap first; a null map stays null rather than becoming an empty object.
            JSONObject optsJson = null;
            JSONObject customOptsJson = null;
            if (opts != null) {
                optsJson = new JSONObject(MapUtils.toMap(opts));
            }
            if (customOpts != null) {
                customOptsJson  = new JSONObject(MapUtils.toMap(customOpts));
            }
            // The promise goes, together with the activity from getActivty, to
            // PageResultPromises.a before openUrlWithArgs is called; outside that, only the
            // failure callback below uses it.
            com.meituan.android.mrn.container.PageResultPromises.a(getActivty(), promise);

            pageRouterImpl.openUrlWithArgs(getCurrentActivity(), getReactContext(), url, optsJson, customOptsJson, new ResultCallback() {

                // The anonymous callback has its own static redirect field, so the PatchProxy
                // check in onFailure consults this one and not the outer class's.
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onSuccess(JSONObject jsonObject) {

                }

                // Rejects with s as the error code, the throwable, and the failure result
                // converted into a WritableMap; a null result rejects with no extra map. If the
                // conversion throws JSONException, the trace is printed and reject is never
                // reached.
                @Override
                public void onFailure(String s, Throwable throwable, JSONObject result) {
                    if (PatchProxy.isSupport(new Object[]{s, throwable, result}, this, changeQuickRedirect, false, "210f6acf2ca60f95c61f35c0c4445248", 4611686018427387904L)) {
                        PatchProxy.accessDispatch(new Object[]{s, throwable, result}, this, changeQuickRedirect, false, "210f6acf2ca60f95c61f35c0c4445248");
                        return;
                    }
                    try {
                        promise.reject(s, throwable, result == null ? null : MapUtils.toWritableMap(result));
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 启动新页面
     */
    @ReactMethod
    public void startActivity(String className, String extras) {
        if (PatchProxy.isSupport(new Object[]{className, extras}, this, changeQuickRedirect, false, "a62a21878fa8b222c92b10c4dfaa0b31", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{className, extras}, this, changeQuickRedirect, false, "a62a21878fa8b222c92b10c4dfaa0b31");
            return;
        }
        if (pageRouter != null) {
            pageRouter.startActivity(className, extras);
        } else if (pageRouterImpl != null) {
            // The class name and extras string go to openViewUri unchanged, with no parsing here.
            pageRouterImpl.openViewUri(getCurrentActivity(), getReactContext(), className, extras);
        }
    }


    /**
     * 启动新页面
     */
    @ReactMethod
    public void startActivityForResult(String className, String extras, int requestCode) {
        if (PatchProxy.isSupport(new Object[]{className, extras, requestCode}, this, changeQuickRedirect, false, "5225aad83a9b8ad3baefe9bfdc1a8fa2", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{className, extras, requestCode}, this, changeQuickRedirect, false, "5225aad83a9b8ad3baefe9bfdc1a8fa2");
            return;
        }
        if (pageRouter != null) {
            pageRouter.startActivityForResult(className, extras, requestCode);
        } else if (pageRouterImpl != null) {
            // The request code is passed through untouched to openViewUriForResult alongside the
            // class name and extras.
            pageRouterImpl.openViewUriForResult(getCurrentActivity(), getReactContext(), className, extras, requestCode);
        }
    }

    /**
     * 退出页面，可由rootTag参数指定
     */
    @ReactMethod
    public void closeWithParams(ReadableMap params) {
        if (PatchProxy.isSupport(new Object[]{params}, this, changeQuickRedirect, false, "7b91882e4cd658a3ec44c5dcd5201fbe", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{params}, this, changeQuickRedirect, false, "7b91882e4cd658a3ec44c5dcd5201fbe");
            return;
        }
        // A rootTag key takes precedence and bypasses both routers: {rootTag: 12} calls
        // ReactPageUtils.closePage(12). A null map or one without the key falls back to the same
        // back-press routing that backPressed uses.
        if (params != null && params.hasKey("rootTag")) {
            int rootTag = params.getInt("rootTag");
            ReactPageUtils.closePage(rootTag);
        } else {
            if (pageRouter != null) {
                pageRouter.backPressed();
            } else if (pageRouterImpl != null) {
                pageRouterImpl.sendBackPressed(getCurrentActivity());
            }
        }
    }

    @ReactMethod
    public void close() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "fc4d256955f5b67e2fdf53f80c35b7e1", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "fc4d256955f5b67e2fdf53f80c35b7e1");
            return;
        }
        // Passing null always takes the back-press branch of closeWithParams, so close behaves
        // like backPressed.
        closeWithParams(null);
    }

    /**
     * 根据rootTag关闭view
     */
    @ReactMethod
    public void closeWithRootTag(int rootTag) {

        if (PatchProxy.isSupport(new Object[]{rootTag}, this, changeQuickRedirect, false, "1b15ff780448868dfd41467a2d2db9e6", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{rootTag}, this, changeQuickRedirect, false, "1b15ff780448868dfd41467a2d2db9e6");
            return;
        }

        // The tag is wrapped in a one-key map so closeWithParams takes its rootTag branch:
        // closeWithRootTag(7) builds {rootTag: 7}, hasKey succeeds, and closePage(7) runs.
        WritableMap writableMap = Arguments.createMap();
        writableMap.putInt("rootTag", rootTag);
        closeWithParams(writableMap);
    }

    /**
     * 发送BackPressed事件
     */
    @ReactMethod
    public void backPressed() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, "cf37bde2570032069c1c6c087fe281dd", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, "cf37bde2570032069c1c6c087fe281dd");
            return;
        }
        // Same routing as the no-rootTag branch of closeWithParams: PageRouter.backPressed, or
        // MrnRouter.sendBackPressed with the current activity.
        if (pageRouter != null) {
            pageRouter.backPressed();
        } else if (pageRouterImpl != null) {
            pageRouterImpl.sendBackPressed(getCurrentActivity());
        }
    }

    @ReactMethod
    public void setResult(String result) {
        if (PatchProxy.isSupport(new Object[]{result}, this, changeQuickRedirect, false, "badeebd90a30749127c2abd744a6ac3f", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{result}, this, changeQuickRedirect, false, "badeebd90a30749127c2abd744a6ac3f");
            return;
        }
        // The result string is forwarded as is; MrnRouter gets only the current activity with it,
        // not the React context.
        if (pageRouter != null) {
            pageRouter.setResult(result);
        } else if (pageRouterImpl != null) {
            pageRouterImpl.sendSetResult(getCurrentActivity(), result);
        }
    }

    /**
     * 使用dispatch方式实现go方法
     */
    @ReactMethod
    public void go(String url) {
        if (PatchProxy.isSupport(new Object[]{url}, this, changeQuickRedirect, false, "3e00b2d8a92542a817c1bc7d16d26317", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{url}, this, changeQuickRedirect, false, "3e00b2d8a92542a817c1bc7d16d26317");
            return;
        }
        // The url is handed to dispatchIntent on the fallback path, as opposed to openUrl, which
        // goes to MrnRouter.openUrl.
        if (pageRouter != null) {
            pageRouter.go(url);
        } else if (pageRouterImpl != null) {
            pageRouterImpl.dispatchIntent(getCurrentActivity(), getReactContext(), url);
        }
    }

    @ReactMethod
    public void sendMail(String email) {
        if (PatchProxy.isSupport(new Object[]{email}, this, changeQuickRedirect, false, "01543f6de7ee4a9aef342f1781cb84a8", 4611686018427387904L)) {
            PatchProxy.accessDispatch(new Object[]{email}, this, changeQuickRedirect, false, "01543f6de7ee4a9aef342f1781cb84a8");
            return;
        }
        // The injected router receives the bare address, while the fallback path prefixes the
        // scheme itself.
        if (pageRouter != null) {
            pageRouter.sendMail(email);
        } else if (pageRouterImpl != null) {
            // With no injected router, the address goes to MrnRouter's openSmsComposer as a mailto: uri.
            pageRouterImpl.openSmsComposer(getCurrentActivity(), getReactContext(), "mailto:" + email);
        }
    }
}
