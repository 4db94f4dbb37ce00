/*
 * Sets up this view during construction: each constructor runs initWebView and then
 * registerJsHandlers before the instance is returned. initWebView applies a config object, turns
 * pull-to-refresh off and installs a callback object. That callback changes the visibility of a
 * view looked up by id in this view's parent. registerJsHandlers binds AddToCartJsHandler to a
 * JavaScript name, dispatchTouchEvent filters touches, and setDefaultHeight resizes the view. Each
 * method defers to PatchProxy.accessDispatch when the static redirect is set and
 * PatchProxy.isSupport accepts the call.
 */
package com.meituan.retail.c.android.ui.webview;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.http.SslError;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.webkit.SslErrorHandler;

import com.dianping.titans.js.JsHandlerFactory;
import com.meituan.retail.c.android.R;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.sankuai.meituan.android.knb.d.k;
import com.sankuai.meituan.android.knb.p;

public class GoodsDetailTitansXWebView extends p {
    public static ChangeQuickRedirect redirect;
    public static final String TAG = GoodsDetailTitansXWebView.class.getSimpleName();
    private boolean initialized = false;
    private String url = "";

    public GoodsDetailTitansXWebView(Context context) {
        super(context);
        initWebView();
        registerJsHandlers();
    }

    public GoodsDetailTitansXWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initWebView();
        registerJsHandlers();
    }

    public void initWebView() {
        if (redirect == null || !PatchProxy.isSupport(new Object[0], this, redirect, false, 12981)) {
            com.dianping.titans.ui.d config = new com.dianping.titans.ui.d();
            config.a(-1);
            getmKnbWebCompat().g().a();
            getmKnbWebCompat().g().a(config);
            getmKnbWebCompat().b(false);
            // Pull-to-refresh is turned off here and again in the callback below, so it stays off
            // for later calls of that callback as well.
            setPullToRefreshEnabled(false);
            // Shows the loading view while a page loads and hides it when loading ends or fails.
            getmKnbWebCompat().a(new k() {
                public static ChangeQuickRedirect redirect;

                @Override
                public boolean c(String url) {
                    return true;
                }

                @Override
                public void a(String url, Bitmap favicon) {
                    if (redirect == null || !PatchProxy.isSupport(new Object[]{url, favicon}, this, redirect, false, 12986)) {
                        // 0 is View.VISIBLE. The loading view is looked up in the parent on every
                        // call, so the parent must be a ViewGroup containing webview_loading_view;
                        // otherwise a ClassCastException or NullPointerException follows.
                        GoodsDetailTitansXWebView.this.setPullToRefreshEnabled(false);
                        ((ViewGroup) GoodsDetailTitansXWebView.this.getParent()).findViewById(R.id.webview_loading_view).setVisibility(0);
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{url, favicon}, this, redirect, false, 12986);
                }

                @Override
                public void d(String url) {
                    // 8 is View.GONE, so the loading view also gives up its layout space; the same
                    // parent lookup and its requirements apply here.
                    if (redirect == null || !PatchProxy.isSupport(new Object[]{url}, this, redirect, false, 12987)) {
                        ((ViewGroup) GoodsDetailTitansXWebView.this.getParent()).findViewById(R.id.webview_loading_view).setVisibility(8);
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{url}, this, redirect, false, 12987);
                }

                @Override
                public void a(int errorCode, String description, String failingUrl) {
                    // Hides the loading view the same way as d, so an error does not leave it
                    // showing.
                    if (redirect == null || !PatchProxy.isSupport(new Object[]{new Integer(errorCode), description, failingUrl}, this, redirect, false, 12988)) {
                        ((ViewGroup) GoodsDetailTitansXWebView.this.getParent()).findViewById(R.id.webview_loading_view).setVisibility(8);
                        return;
                    }
                    PatchProxy.accessDispatchVoid(new Object[]{new Integer(errorCode), description, failingUrl}, this, redirect, false, 12988);
                }

                @Override
                public void a(SslErrorHandler handler, SslError error) {
                }
            });
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, redirect, false, 12981);
    }

    public void registerJsHandlers() {
        if (redirect == null || !PatchProxy.isSupport(new Object[0], this, redirect, false, 12983)) {
            // Registration goes through the static JsHandlerFactory, so it is not tied to this
            // instance and repeats for every view constructed.
            JsHandlerFactory.registerJsHandler("zhangyu.addGoodsToShoppingCart", AddToCartJsHandler.class);
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[0], this, redirect, false, 12983);
    }

    public void setDefaultHeight(int height) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{new Integer(height)}, this, redirect, false, 12984)) {
            // getLayoutParams() is null until the view has layout params, for example before it is
            // added to a parent, so an earlier call throws NullPointerException. setLayoutParams
            // re-applies the changed object so a new layout pass is requested; the height is in
            // pixels.
            getLayoutParams().height = height;
            setLayoutParams(getLayoutParams());
            return;
        }
        PatchProxy.accessDispatchVoid(new Object[]{new Integer(height)}, this, redirect, false, 12984);
    }

    // Only down and up events are passed on; all other actions are swallowed.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (redirect == null || !PatchProxy.isSupport(new Object[]{ev}, this, redirect, false, 12985)) {
            // getAction() gives 0 for MotionEvent.ACTION_DOWN and 1 for ACTION_UP. Move, cancel
            // and pointer events return false without reaching the superclass, so this view never
            // receives a drag.
            switch (ev.getAction()) {
                case 0:
                    return super.dispatchTouchEvent(ev);
                case 1:
                    return super.dispatchTouchEvent(ev);
                default:
                    return false;
            }
        }
        return ((Boolean) PatchProxy.accessDispatch(new Object[]{ev}, this, redirect, false, 12985)).booleanValue();
    }
}
